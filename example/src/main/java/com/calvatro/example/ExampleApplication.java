/*
 * Runs a Spring Boot application from this class, with @EnableEnvChecker applied to its context.
 */
package com.calvatro.example;

import com.calvatro.checker.config.EnableEnvChecker;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例应用: 开启环境检测
 */
@EnableEnvChecker
@SpringBootApplication
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
