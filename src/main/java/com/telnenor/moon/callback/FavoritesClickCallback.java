/*
 * Delivers a favorites click result as a JSON object or an error message.
 */
package com.telnenor.moon.callback;

import com.alibaba.fastjson.JSONObject;

public interface FavoritesClickCallback {
    void onSuccess(JSONObject object);

    void onFailed(String errorMsg);
}
