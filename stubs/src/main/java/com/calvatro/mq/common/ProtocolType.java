/*
 * Stand-in for the maker's MQ client: an in-process broker, only the members the checker calls.
 */
package com.calvatro.mq.common;

public enum ProtocolType {
    JSON
}
