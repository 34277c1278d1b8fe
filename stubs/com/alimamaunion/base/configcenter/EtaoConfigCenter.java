/* Stand-in for the maker's config-center module: there is no config server; the result text of a
 * configuration item is the file <remote.config.dir>/<item>.json, read by the remote-config
 * stand-in. With no setting or file for a key, getConfigResult answers "" and getSwitch the
 * caller's default. */
package com.alimamaunion.base.configcenter;

import android.text.TextUtils;

import com.alimamaunion.base.safejson.SafeJSONObject;
import com.taobao.orange.OrangeConfig;

public class EtaoConfigCenter {
    private static final EtaoConfigCenter INSTANCE = new EtaoConfigCenter();

    public static EtaoConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfigResult(String key) {
        return OrangeConfig.getInstance().getCustomConfig(key, "");
    }

    /** Reads a field of the JSON object stored for group: true for true, "true" or "1". */
    public boolean getSwitch(String group, String key, boolean defValue) {
        String result = getConfigResult(group);
        if (TextUtils.isEmpty(result)) {
            return defValue;
        }
        SafeJSONObject json = new SafeJSONObject(result);
        if (!json.has(key)) {
            return defValue;
        }
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = String.valueOf(value);
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
