/*
 * Checks that @EnableEnvChecker leaves an application's own miscReadDataSource bean in place.
 * WebApplicationContextRunner starts a small web context holding only the two nested
 * configurations.
 */
package com.calvatro.checker.it;

import com.calvatro.checker.config.EnableEnvChecker;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

class EnableEnvCheckerTest {
    @Configuration
    static class OwnDataSource {
        @Bean
        DataSource miscReadDataSource() {
            BasicDataSource dataSource = new BasicDataSource();
            dataSource.setUrl("jdbc:mariadb://127.0.0.1:3306/own");
            return dataSource;
        }
    }

    @EnableEnvChecker
    @Configuration
    static class Host {
    }

    @Test
    void enableKeepsTheApplicationsOwnMiscReadDataSource() {
        // The own URL differs from the misc URL that the config-centre file gives, so the
        // assertion shows which bean won.
        new WebApplicationContextRunner().withUserConfiguration(OwnDataSource.class, Host.class).run(context ->
                assertEquals("jdbc:mariadb://127.0.0.1:3306/own", context.getBean("miscReadDataSource", BasicDataSource.class).getUrl()));
    }
}
