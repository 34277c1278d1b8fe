/*
 * Stores pre-render entries in a concurrent map keyed by string. A null or empty key makes get and
 * remove return null and makes put do nothing. A null entry is never stored.
 */
package com.alibaba.aliweex.adapter.module.prerender;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

class PreRenderCacheImpl implements IPreRenderCache {

    /**
     * Initial capacity hint for the map; the map still grows past it as entries are added.
     */
    private static final int DEFAULT_CAPACITY = 8;

    @NonNull
    private final ConcurrentHashMap<String, Entry> mInternalCache = new ConcurrentHashMap<>(DEFAULT_CAPACITY);

    @Override
    public Entry get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mInternalCache.get(key);
    }

    @Override
    public void put(String key, Entry entry) {
        if (TextUtils.isEmpty(key) || entry == null) {
            return;
        }
        mInternalCache.put(key, entry);
    }

    @Override
    public Entry remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mInternalCache.remove(key);
    }

    @Override
    public int size() {
        return mInternalCache.size();
    }

    @Override
    public void clear() {
        mInternalCache.clear();
    }
}
