/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq.common.message;

public class Message {
    private final String content;
    private final String tag;

    public Message(String content, String tag) {
        this.content = content;
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }
}
