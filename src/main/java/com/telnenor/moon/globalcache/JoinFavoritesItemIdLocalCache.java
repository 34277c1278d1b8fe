/*
 * Keeps one process-wide map from item id strings to a "checked" string, reached through a lazily
 * created singleton. Callers store entries with setItemIdChecked, read them with
 * getCheckedFromItemId or containItemId, and drop all of them with clear. Each method first
 * forwards the call to $ipChange when that field holds an IpChange, and only otherwise touches the
 * map.
 */
package com.telnenor.moon.globalcache;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class JoinFavoritesItemIdLocalCache {

    public static transient volatile IpChange $ipChange;
    private static volatile JoinFavoritesItemIdLocalCache instance;
    /**
     * A plain HashMap accepts null keys and values, so a stored null and a missing id both read
     * back as null from getCheckedFromItemId.
     */
    private Map<String, String> itemIdMap = new HashMap<>();

    public static JoinFavoritesItemIdLocalCache getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JoinFavoritesItemIdLocalCache) ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/moon/globalcache/JoinFavoritesItemIdLocalCache;", new Object[0]);
        }
        // Double-checked locking: the volatile field lets the first, unlocked check skip the lock
        // once the instance exists, and the second check inside the lock stops two threads from
        // both creating one.
        if (instance == null) {
            synchronized (JoinFavoritesItemIdLocalCache.class) {
                if (instance == null) {
                    instance = new JoinFavoritesItemIdLocalCache();
                }
            }
        }
        return instance;
    }

    public void setItemIdChecked(String itemId, String checked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setItemIdChecked.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, itemId, checked});
            return;
        }
        // A second call with the same id replaces the earlier value.
        this.itemIdMap.put(itemId, checked);
    }

    public String getCheckedFromItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCheckedFromItemId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, itemId});
        }
        return this.itemIdMap.get(itemId);
    }

    public boolean containItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("containItemId.(Ljava/lang/String;)Z", new Object[]{this, itemId})).booleanValue();
        }
        // Unlike getCheckedFromItemId, this tells an id stored with a null value apart from one
        // never stored.
        return this.itemIdMap.containsKey(itemId);
    }

    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
        } else {
            this.itemIdMap.clear();
        }
    }
}
