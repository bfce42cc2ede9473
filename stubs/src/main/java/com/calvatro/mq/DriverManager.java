/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq;

public class DriverManager {
    private static final Driver DRIVER = new Driver();

    public static Driver getDriver() {
        return DRIVER;
    }
}
