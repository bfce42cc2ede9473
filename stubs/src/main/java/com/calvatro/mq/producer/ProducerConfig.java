/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq.producer;

public class ProducerConfig {
    private SendMode mode = SendMode.SYNC_MODE;

    public void setMode(SendMode mode) {
        this.mode = mode;
    }
}
