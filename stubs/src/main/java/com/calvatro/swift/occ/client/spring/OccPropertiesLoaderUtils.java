/*
 * Stand-in for the maker's config-centre client: config-centre files are read from the classpath,
 * and the namespace from the setting occ.namespace (system property) or OCC_NAMESPACE (environment).
 */
package com.calvatro.swift.occ.client.spring;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OccPropertiesLoaderUtils {
    /**
     * Loads the properties file at path from the classpath; empty when it is not there.
     */
    public static Properties getProFileByOcc(String path) {
        Properties properties = new Properties();
        try (InputStream in = OccPropertiesLoaderUtils.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
        return properties;
    }

    public static String getNamespace() {
        return System.getProperty("occ.namespace", System.getenv("OCC_NAMESPACE"));
    }
}
