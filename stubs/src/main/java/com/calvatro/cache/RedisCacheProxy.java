/*
 * Stand-in for the maker's cache client: a pool's proxy over a real Redis server, through Jedis.
 * Values are stored Java-serialized, so get gives back the object that was put.
 */
package com.calvatro.cache;

import com.calvatro.common.ocache.constant.CacheType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import redis.clients.jedis.Jedis;

public class RedisCacheProxy {
    private final String host;
    private final int port;

    RedisCacheProxy(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public CacheType getCacheType() {
        return host == null || host.trim().isEmpty() ? CacheType.MASK : CacheType.REDIS;
    }

    public boolean putWithSecond(String key, Object value, long seconds) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        try (Jedis jedis = new Jedis(host.trim(), port)) {
            return "OK".equals(jedis.setex(key.getBytes(StandardCharsets.UTF_8), seconds, bytes.toByteArray()));
        }
    }

    public Object get(String key) throws IOException, ClassNotFoundException {
        byte[] bytes;
        try (Jedis jedis = new Jedis(host.trim(), port)) {
            bytes = jedis.get(key.getBytes(StandardCharsets.UTF_8));
        }
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        }
    }
}
