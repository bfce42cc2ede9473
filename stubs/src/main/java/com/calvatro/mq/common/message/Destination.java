/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq.common.message;

public class Destination {
    private final String name;

    private Destination(String name) {
        this.name = name;
    }

    public static Destination topic(String namespace, String topic) {
        return new Destination(namespace + "/" + topic);
    }

    public String getName() {
        return name;
    }
}
