/* Stand-in for the maker's MetaX module: whether a page keeps its last answer, and under which key. */
package com.telnenor.unwmetax.cache;

public class MetaXCacheConfig {
    private String bizKey;
    private boolean enableCache;

    public void setBizKey(String bizKey) {
        this.bizKey = bizKey;
    }

    public String getBizKey() {
        return bizKey;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isEnableCache() {
        return enableCache;
    }
}
