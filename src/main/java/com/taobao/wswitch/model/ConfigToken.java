package com.taobao.wswitch.model;

/**
 * The anonymous token the config server hands out, with its cache time in seconds and the time
 * it was received.
 */
public class ConfigToken {
    public String token;
    public long cacheTime;
    public long lastUpdateTime;

    public ConfigToken() {
    }

    public ConfigToken(String token, long cacheTime) {
        this.token = token;
        this.cacheTime = cacheTime;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "ConfigToken[token=" + token + ",cacheTime=" + cacheTime + ",lastUpdateTime=" + lastUpdateTime + "]";
    }
}
