package com.calvatro.checker.it;

import com.calvatro.checker.config.EnableEnvChecker;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A host application for the tests, wired as the example is.
 */
@EnableEnvChecker
@SpringBootApplication
public class CheckerTestApplication {
}
