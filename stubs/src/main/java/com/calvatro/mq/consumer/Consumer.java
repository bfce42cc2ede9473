/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq.consumer;

import com.calvatro.mq.common.message.Message;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Messages sent to the topic queue up from creation on; once started, threadPoolSize threads hand
 * them to the listener (acknowledged automatically: a message is taken off the queue when handed).
 */
public class Consumer {
    private final BlockingQueue<Message> queue = new LinkedBlockingQueue<>();
    private final int threadPoolSize;
    private final List<Consumer> topicConsumers;
    private volatile MessageListener listener;
    private ExecutorService executor;

    public Consumer(int threadPoolSize, List<Consumer> topicConsumers) {
        this.threadPoolSize = threadPoolSize;
        this.topicConsumers = topicConsumers;
    }

    public void deliver(Message message) {
        queue.add(message);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        executor = Executors.newFixedThreadPool(threadPoolSize);
        for (int i = 0; i < threadPoolSize; i++) {
            executor.execute(() -> {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        listener.onMessage(queue.take());
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
    }

    public synchronized void close() {
        topicConsumers.remove(this);
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
