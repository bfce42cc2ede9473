/*
 * Lists each kind of check together with the Spring bean name of the strategy that runs it.
 * CheckerContext passes that name to the application context to fetch the strategy.
 */
package com.calvatro.checker.checker.enums;

/**
 * @Description 检测类型
 **/
public enum CheckerEnum {
    /**
     * 应用服务器访问检测
     */
    HEALTH_CHECKER("healthCheckerStrategy"),

    /**
     * xxl-job健康检查器
     */
    XXLJOB_CHECKER("xxljobCheckerStrategy"),

    /**
     * variates 检测
     */
    DB_VARIATE_CHECKER("dbVariateCheckerStrategy"),

    /**
     * 域名检测
     */
    DOMAIN_CHECKER("domainCheckerStrategy"),

    /**
     * redis检测
     */
    REDIS_CHECKER("redisCheckerStrategy"),

    /**
     * 机器时间检测名称
     */
    TIME_CHECKER("timeCheckerStrategy"),

    /**
     * mq检测
     */
    MQ_CHECKER("mqCheckerStrategy"),

    /**
     * mongodb检测
     */
    MONGODB_CHECKER("mongodbCheckerStrategy")
    ;

    private String bean;

    private CheckerEnum() {
    }
    private CheckerEnum(String bean) {
        this.bean = bean;
    }

    public String getBean() {
        return bean;
    }
}
