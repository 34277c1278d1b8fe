/*
 * Keeps arbitrary objects under string keys in one in-memory HashMap, reached through a lazily
 * created singleton, so entries last only as long as the process. Callers get the instance with
 * getInstance, then put, read, test, remove, clear or count entries. Null keys are ignored on
 * writes and treated as absent on reads. Every method first checks the static $ipChange hook; when
 * it is set, the method hands its signature string and arguments to that hook and returns the
 * hook's result instead of running its own body.
 */
package com.telnenor.moon.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc   mainly for saving,reading,clearing the cached data [目前缓存内容均为临时存储，应用重启时会被清空]
 *         all data stored herein are temporary and will be cleaned up when app is rebooted
 */

public class TempCacheUtil {

    public static volatile transient IpChange $ipChange;

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a partly built instance.
     */
    private static volatile TempCacheUtil sInstance = null;

    private final Map<String, Object> mCacheMap = new HashMap<>();

    private TempCacheUtil() {

    }

    public static TempCacheUtil getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TempCacheUtil) ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/moon/utils/TempCacheUtil;", new Object[0]);
        }
        if (sInstance == null) {
            synchronized (TempCacheUtil.class) {
                // Checked again under the lock because two threads can both see null outside it,
                // and only the first to get the lock should create the instance.
                if (sInstance == null) {
                    sInstance = new TempCacheUtil();
                }
            }
        }
        return sInstance;
    }

    public void put(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("put.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }

        if (key == null) {
            return;
        }

        // Replaces any value already stored for the same key. Null values are accepted, so a null
        // from get cannot tell a missing key from a stored null; use containsKey for that.
        mCacheMap.put(key, value);
    }

    public Object get(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("get.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key});
        }

        if (key == null) {
            return null;
        }

        return mCacheMap.get(key);
    }

    public <T> T get(String key, Class<T> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("get.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, key, clazz});
        }

        Object value = get(key);
        // isInstance also accepts subclasses. If an Integer 5 is stored, get(key, Number.class)
        // returns 5, while get(key, String.class) returns null. A null clazz throws
        // NullPointerException once a value is found.
        if (value == null || !(clazz.isInstance(value))) {
            return null;
        }
        return (T) value;
    }

    public boolean containsKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("containsKey.(Ljava/lang/String;)Z", new Object[]{this, key});
        }

        if (key == null) {
            return false;
        } else {
            return mCacheMap.containsKey(key);
        }
    }

    public void remove(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("remove.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }

        if (key == null) {
            return;
        } else {
            mCacheMap.remove(key);
        }
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }

        mCacheMap.clear();
    }

    public int size() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("size.()I", new Object[]{this})).intValue();
        }

        // Entries stored with null values are included in the count.
        return mCacheMap.size();
    }
}
