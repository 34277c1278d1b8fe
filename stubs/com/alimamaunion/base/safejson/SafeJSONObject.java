/* Stand-in for the maker's safe-JSON helper: an org.json JSONObject that is built from text
 * without throwing (bad or empty text gives an empty object) and whose optJSONObject /
 * optJSONArray hand back safe wrappers; put never throws. get* keep org.json's checked
 * behaviour. */
package com.alimamaunion.base.safejson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class SafeJSONObject extends JSONObject {
    public SafeJSONObject() {
        super();
    }

    public SafeJSONObject(String json) {
        super();
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        try {
            copyFrom(new JSONObject(json));
        } catch (JSONException e) {
            // not an object: stays empty
        }
    }

    public SafeJSONObject(JSONObject source) {
        super();
        copyFrom(source);
    }

    public SafeJSONObject(Map<?, ?> map) {
        super();
        if (map != null) {
            copyFrom(new JSONObject(map));
        }
    }

    private void copyFrom(JSONObject source) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, source.opt(key));
        }
    }

    /* put never throws: a null name or a NaN/infinite number is left out. */
    @Override
    public SafeJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            // left out
        }
        return this;
    }

    @Override
    public SafeJSONObject put(String name, boolean value) {
        return put(name, (Object) value);
    }

    @Override
    public SafeJSONObject put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public SafeJSONObject put(String name, long value) {
        return put(name, (Object) value);
    }

    @Override
    public SafeJSONObject put(String name, double value) {
        return put(name, (Object) value);
    }

    @Override
    public SafeJSONObject optJSONObject(String name) {
        Object value = opt(name);
        if (value instanceof SafeJSONObject) {
            return (SafeJSONObject) value;
        }
        if (value instanceof JSONObject) {
            return new SafeJSONObject((JSONObject) value);
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("{")) {
                return new SafeJSONObject(text);
            }
        }
        return null;
    }

    @Override
    public SafeJSONArray optJSONArray(String name) {
        Object value = opt(name);
        if (value instanceof SafeJSONArray) {
            return (SafeJSONArray) value;
        }
        if (value instanceof JSONArray) {
            return new SafeJSONArray((JSONArray) value);
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("[")) {
                return new SafeJSONArray(text);
            }
        }
        return null;
    }
}
