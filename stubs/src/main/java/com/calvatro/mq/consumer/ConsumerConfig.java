/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq.consumer;

import com.calvatro.mq.common.consumer.ConsumerType;

public class ConsumerConfig {
    private int threadPoolSize = 1;

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    /**
     * The broker only acknowledges automatically, when a message is handed to the listener.
     */
    public void setConsumerType(ConsumerType consumerType) {
    }
}
