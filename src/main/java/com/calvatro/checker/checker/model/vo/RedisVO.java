/*
 * Serializable holder that pairs a file path with a pool name, with plain getters and setters and
 * no logic or validation.
 */
package com.calvatro.checker.checker.model.vo;

import java.io.Serializable;

/**
 * @Description 部署结构
 **/
public class RedisVO implements Serializable {

    /**
     * 文件路径
     */
    private String filePath;

    /**
     * 池名称
     */
    private String poolName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }
}
