/*
 * Only in a web application, registers the checker components by scanning
 * com.calvatro.checker.checker and pulls in the misc data source setup.
 */
package com.calvatro.checker.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Import(DataSourceConfig.class)
@ConditionalOnWebApplication
@ComponentScan("com.calvatro.checker.checker")
@Configuration
public class EnvCheckerConfiguration {
}
