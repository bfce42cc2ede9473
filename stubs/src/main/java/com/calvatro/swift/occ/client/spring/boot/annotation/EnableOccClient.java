/*
 * Stand-in for the maker's config-centre client: loads globalPropFiles through
 * OccPropertiesLoaderUtils into the Spring Environment.
 */
package com.calvatro.swift.occ.client.spring.boot.annotation;

import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.type.AnnotationMetadata;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(EnableOccClient.Registrar.class)
public @interface EnableOccClient {
    String[] globalPropFiles() default {};

    class Registrar implements ImportBeanDefinitionRegistrar, EnvironmentAware {
        private ConfigurableEnvironment environment;

        @Override
        public void setEnvironment(Environment environment) {
            this.environment = (ConfigurableEnvironment) environment;
        }

        @Override
        public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
            String[] files = (String[]) metadata.getAnnotationAttributes(EnableOccClient.class.getName()).get("globalPropFiles");
            for (String file : files) {
                environment.getPropertySources().addLast(
                        new PropertiesPropertySource("occ:" + file, OccPropertiesLoaderUtils.getProFileByOcc(file)));
            }
        }
    }
}
