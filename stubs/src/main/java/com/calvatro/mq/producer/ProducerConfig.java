/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq.producer;

public class ProducerConfig {
    /**
     * The broker only sends synchronously.
     */
    public void setMode(SendMode mode) {
    }
}
