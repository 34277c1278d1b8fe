/*
 * Callback for a resource query: onError when no result came back, onSuccess with the response
 * object.
 */
package com.telnenor.moon.config.resource;

import com.alibaba.fastjson.JSONObject;

public interface IResourceListener {
    void onError();

    void onSuccess(JSONObject jSONObject);
}
