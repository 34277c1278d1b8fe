/* Stand-in for the ability kit's JSON helpers: typed reads with defaults. */
package com.taobao.android.abilitykit.utils;

import com.alibaba.fastjson.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        Object value = json.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        try {
            JSONObject value = json.getJSONObject(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
