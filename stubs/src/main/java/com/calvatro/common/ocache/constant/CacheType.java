/*
 * Stand-in for the maker's cache client: MASK marks a proxy whose pool could not be configured.
 */
package com.calvatro.common.ocache.constant;

public enum CacheType {
    REDIS, MASK
}
