/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq;

import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.ConsumerConfig;
import com.calvatro.mq.producer.Producer;
import com.calvatro.mq.producer.ProducerConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Driver {
    /**
     * The consumers of each topic, in the order they were created.
     */
    private final Map<String, List<Consumer>> topics = new ConcurrentHashMap<>();

    Driver() {
    }

    public Producer createProducer(Destination destination, ProducerConfig config) {
        return new Producer(consumers(destination));
    }

    public Consumer createConsumer(Destination destination, String consumerId, ConsumerConfig config) {
        List<Consumer> consumers = consumers(destination);
        Consumer consumer = new Consumer(config.getThreadPoolSize(), consumers);
        consumers.add(consumer);
        return consumer;
    }

    private List<Consumer> consumers(Destination destination) {
        return topics.computeIfAbsent(destination.getName(), name -> new CopyOnWriteArrayList<>());
    }
}
