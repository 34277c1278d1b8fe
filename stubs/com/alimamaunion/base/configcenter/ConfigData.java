/* Stand-in for the maker's config-center module: one configuration item (key, version and its
 * result text). */
package com.alimamaunion.base.configcenter;

import com.alimamaunion.base.safejson.SafeJSONObject;

public class ConfigData {
    public final String key;
    public final String version;
    public final String result;

    public ConfigData(SafeJSONObject json) {
        SafeJSONObject source = json == null ? new SafeJSONObject() : json;
        this.key = source.optString("key");
        this.version = source.optString("version");
        Object value = source.opt("result");
        this.result = value == null || value == SafeJSONObject.NULL ? "" : value.toString();
    }
}
