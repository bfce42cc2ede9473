/*
 * Stand-in for the maker's cache client. The file at filePath (classpath or file system) is plain
 * properties naming each pool's host and port: {pool}.host and {pool}.port.
 */
package com.calvatro.cache;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MemcacheExtend {
    private final Properties properties = new Properties();

    private MemcacheExtend(String filePath) {
        try (InputStream in = open(filePath)) {
            properties.load(in);
        } catch (IOException e) {
            // an unreadable file configures no pool
        }
    }

    private static InputStream open(String filePath) throws IOException {
        InputStream in = MemcacheExtend.class.getClassLoader().getResourceAsStream(filePath);
        return in != null ? in : new FileInputStream(filePath);
    }

    public static MemcacheExtend getInstance(String filePath) {
        return new MemcacheExtend(filePath);
    }

    public RedisCacheProxy getProxy(String poolName) {
        String host = properties.getProperty(poolName + ".host");
        String port = properties.getProperty(poolName + ".port", "6379");
        return new RedisCacheProxy(host, Integer.parseInt(port.trim()));
    }
}
