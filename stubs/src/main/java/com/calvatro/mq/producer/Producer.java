/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq.producer;

import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.Consumer;

import java.util.List;

public class Producer {
    private final List<Consumer> topicConsumers;

    public Producer(List<Consumer> topicConsumers) {
        this.topicConsumers = topicConsumers;
    }

    /**
     * Delivers the message, synchronously, to every consumer of the topic; the result tells how many
     * consumers it reached.
     */
    public String sendMessage(String content, String key, String tag, ProtocolType protocolType) {
        Message message = new Message(content, tag);
        topicConsumers.forEach(consumer -> consumer.deliver(message));
        return "delivered to " + topicConsumers.size() + " consumer(s)";
    }

    /**
     * This in-process broker gives a producer no connection, so closing it has nothing to release.
     */
    public void close() {
    }
}
