/*
 * Holds the child object found under the given key of a response body; resources is null when that
 * key is absent.
 */
package com.telnenor.moon.config.resource;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class ResourceResponse {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    public JSONObject resources;

    public ResourceResponse(JSONObject jSONObject, String str) {
        this.resources = jSONObject.getJSONObject(str);
    }
}
