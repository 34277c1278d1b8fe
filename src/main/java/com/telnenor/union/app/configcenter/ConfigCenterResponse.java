/*
 * Builds a map of ConfigData entries from a JSON response, keyed by each entry's "key" string. The
 * constructor walks the "result" array and skips entries that are not objects. A missing array
 * leaves the map empty. With duplicate keys, the later entry wins because HashMap.put replaces the
 * earlier one.
 */
package com.telnenor.union.app.configcenter;

import com.alimamaunion.base.configcenter.ConfigData;
import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class ConfigCenterResponse {
    public static transient volatile IpChange $ipChange;
    public Map<String, ConfigData> configItems = new HashMap<>();

    public ConfigCenterResponse(SafeJSONObject safeJSONObject) {
        SafeJSONObject optJSONObject;
        SafeJSONArray optJSONArray = safeJSONObject.optJSONArray("result");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    this.configItems.put(optJSONObject.optString("key"), new ConfigData(optJSONObject));
                }
            }
        }
    }
}
