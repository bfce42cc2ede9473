/*
 * Round-trip test of the message queue: sends one message to the "hello" topic in the current
 * namespace, then waits for a consumer on that topic to receive it. The status starts as NO, and
 * the listener sets YES only when a received message contains the sent text. extInfo collects the
 * send result and whatever was received. Producer and consumer are created for each check and
 * closed in finally, even after a failure.
 */
package com.calvatro.checker.checker.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calvatro.checker.checker.constant.CommonConstant;
import com.calvatro.checker.checker.model.vo.CheckerVO;
import com.calvatro.checker.checker.service.ICheckerStrategy;
import com.calvatro.mq.Driver;
import com.calvatro.mq.DriverManager;
import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.consumer.ConsumerType;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.consumer.Consumer;
import com.calvatro.mq.consumer.ConsumerConfig;
import com.calvatro.mq.producer.Producer;
import com.calvatro.mq.producer.ProducerConfig;
import com.calvatro.mq.producer.SendMode;
import com.calvatro.swift.occ.client.spring.OccPropertiesLoaderUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description Mq检测
 */
@Service("mqCheckerStrategy")
public class MqCheckerStrategy implements ICheckerStrategy {
    private static Logger logger = LoggerFactory.getLogger(MqCheckerStrategy.class);
    private static final String TOPIC = "hello";
    private static final String MESSAGE_CONTENT = "check mq";
    /**
     * How long the check waits for the message; if none comes, the status stays 0.
     */
    private static final long RECEIVE_TIMEOUT_SECONDS = 10;

    @Override
    public List<CheckerVO> check() {
        // Starts as NO so that a timeout or an exception leaves the check failed.
        CheckerVO vo = new CheckerVO();
        vo.setStatus(CommonConstant.NO);
        // Appended to both by this thread and by the consumer's listener.
        StringBuilder extInfo = new StringBuilder();
        Producer producer = null;
        Consumer consumer = null;
        try {
            String namespace = OccPropertiesLoaderUtils.getNamespace();
            Driver driver = DriverManager.getDriver();
            ProducerConfig producerConfig = new ProducerConfig();
            producerConfig.setMode(SendMode.SYNC_MODE);
            producer = driver.createProducer(Destination.topic(namespace, TOPIC), producerConfig);

            ConsumerConfig consumerConfig = new ConsumerConfig();
            // A single listener thread handles deliveries.
            consumerConfig.setThreadPoolSize(1);
            consumerConfig.setConsumerType(ConsumerType.AUTO_ACKNOWLEDGE);
            // "checkerTest" is the consumer's identifier and is repeated in extInfo.
            consumer = driver.createConsumer(Destination.topic(namespace, TOPIC), "checkerTest", consumerConfig);

            // The send result is appended exactly as sendMessage returns it.
            extInfo.append("发送消息: " + MESSAGE_CONTENT + ", 结果: ").append(producer.sendMessage(MESSAGE_CONTENT, null, "checker", ProtocolType.JSON));
            // One count is enough, because the first delivered message releases the wait whether
            // or not it matches.
            CountDownLatch latch = new CountDownLatch(1);
            consumer.setListener(message -> {
                extInfo.append(",消费者ID: checkerTest, 收到消息, 内容: ").append(JSON.toJSONString(message));
                // Matches by substring of "check mq", so any message on the topic that contains it
                // passes.
                if (null != message && StringUtils.isNotBlank(message.getContent()) && message.getContent().contains(MESSAGE_CONTENT)) {
                    vo.setStatus(CommonConstant.YES);
                }
                // Counted down for every message, whether it matches or not.
                latch.countDown();
            });

            consumer.start();
            // Returns after the first message or after 10 seconds; the return value is ignored
            // because vo's status already tells the two cases apart.
            latch.await(RECEIVE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Any error, including failure to create the producer, leaves the status NO and is
            // logged; extInfo keeps what was appended up to that point.
            logger.info("mq请求报错：", e);
        } finally {
            if (null != consumer) {
                consumer.close();
            }
            if (null != producer) {
                producer.close();
            }
        }
        // Filled in after the finally block, so a row is returned even when the check failed.
        vo.setCheckItem("mq检测");
        vo.setCheckTime(new Date());
        vo.setExtInfo(extInfo.toString());
        return Lists.newArrayList(vo);
    }
}
