/* Stand-in for the maker's safe-JSON helper: an org.json JSONArray built from text without
 * throwing, whose optJSONObject / optJSONArray hand back safe wrappers. */
package com.alimamaunion.base.safejson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJSONArray extends JSONArray {
    public SafeJSONArray() {
        super();
    }

    public SafeJSONArray(String json) {
        super();
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        try {
            copyFrom(new JSONArray(json));
        } catch (JSONException e) {
            // not an array: stays empty
        }
    }

    public SafeJSONArray(JSONArray source) {
        super();
        copyFrom(source);
    }

    private void copyFrom(JSONArray source) {
        if (source == null) {
            return;
        }
        for (int i = 0; i < source.length(); i++) {
            put(source.opt(i));
        }
    }

    @Override
    public SafeJSONObject optJSONObject(int index) {
        Object value = opt(index);
        if (value instanceof SafeJSONObject) {
            return (SafeJSONObject) value;
        }
        if (value instanceof JSONObject) {
            return new SafeJSONObject((JSONObject) value);
        }
        return null;
    }

    @Override
    public SafeJSONArray optJSONArray(int index) {
        Object value = opt(index);
        if (value instanceof SafeJSONArray) {
            return (SafeJSONArray) value;
        }
        if (value instanceof JSONArray) {
            return new SafeJSONArray((JSONArray) value);
        }
        return null;
    }
}
