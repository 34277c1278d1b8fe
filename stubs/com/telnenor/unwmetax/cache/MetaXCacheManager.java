/* Stand-in for the maker's MetaX module: keeps a page's last good "data" object in the app's
 * SharedPreferences ("metax_cache"). */
package com.telnenor.unwmetax.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class MetaXCacheManager {
    private final SharedPreferences prefs;
    private final String cacheKey;

    public MetaXCacheManager(Context context, String bizKey) {
        this.prefs = context.getApplicationContext().getSharedPreferences("metax_cache", Context.MODE_PRIVATE);
        this.cacheKey = "metax_" + bizKey;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getCacheData() {
        return prefs.getString(cacheKey, null);
    }

    public void saveCacheData(String data) {
        prefs.edit().putString(cacheKey, data).apply();
    }

    public void cleanCacheDataByKey(String key) {
        prefs.edit().remove(key).apply();
    }
}
