/*
 * Builds the MyBatis access path for the misc read database. The nested configuration creates a
 * commons-dbcp2 BasicDataSource whose fields Spring binds from properties under osc.jdbc.read. The
 * session factory uses that pool and the misc mapper XML files, and the template wraps the factory
 * for the mapper interfaces found by the scan. Beans are linked by name, so each qualifier must
 * match the bean name it points to.
 */
package com.calvatro.checker.config;

import com.calvatro.swift.occ.client.spring.boot.annotation.EnableOccClient;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

@Import(DataSourceConfig.MiscReadDataSourceBuildConfiguration.class)
@Configuration
@MapperScan(
        basePackages = "com.calvatro.checker.checker.mapper.misc",
        sqlSessionTemplateRef = "miscCheckerSqlSessionTemplate")
public class DataSourceConfig {
    @Bean(name = "miscCheckerSqlSessionFactory")
    public SqlSessionFactory miscSqlSessionFactory(@Qualifier("miscReadDataSource") DataSource miscReadDataSource) throws Exception {

        final SqlSessionFactoryBean sessionFactory = new SqlSessionFactoryBean();
        sessionFactory.setDataSource(miscReadDataSource);
        // The classpath*: prefix searches every classpath root, so matching XML files inside any
        // jar are loaded too.
        sessionFactory.setMapperLocations(new PathMatchingResourcePatternResolver()
                .getResources("classpath*:mybatis/misc/*.xml"));

        // getObject builds the factory from the settings above, so the data source and mapper
        // locations must be set before it.
        return sessionFactory.getObject();
    }

    @Bean(name = "miscCheckerSqlSessionTemplate")
    public SqlSessionTemplate miscSqlSessionTemplate(@Qualifier("miscCheckerSqlSessionFactory") SqlSessionFactory sqlSessionFactory) {
        return new SqlSessionTemplate(sqlSessionFactory);
    }

    /**
     * Skipped when a bean named miscReadDataSource already exists, so another definition can take
     * its place.
     */
    @ConditionalOnMissingBean(name = "miscReadDataSource")
    @Configuration
    @EnableOccClient(globalPropFiles = "common/common/misc.jdbc.read.properties")
    public class MiscReadDataSourceBuildConfiguration {
        /**
         * close runs on context shutdown and releases the pooled connections.
         */
        @Bean(destroyMethod = "close")
        @ConfigurationProperties(prefix = "osc.jdbc.read",ignoreInvalidFields = true)
        public DataSource miscReadDataSource(Environment env, BeanFactory beanFactory) {
            // 根据配置创建datasource
            return DataSourceBuilder.create().type(BasicDataSource.class).build();
        }
    }
}
