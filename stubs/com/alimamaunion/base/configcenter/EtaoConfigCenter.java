/* Stand-in for the maker's config-center module: the local store of configuration items, kept
 * in SharedPreferences ("etao_config_center"). Items arrive through putConfigData; with no item
 * for a key, getConfigResult answers "" and getSwitch the caller's default. */
package com.alimamaunion.base.configcenter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alimamaunion.base.safejson.SafeJSONObject;

import telnenor.com.unwbase.UNWManager;

public class EtaoConfigCenter {
    private static final String FILE = "etao_config_center";
    private static final EtaoConfigCenter INSTANCE = new EtaoConfigCenter();

    public static EtaoConfigCenter getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Application app = UNWManager.getInstance().application;
        return app == null ? null : app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void putConfigData(ConfigData data) {
        SharedPreferences prefs = prefs();
        if (prefs == null || data == null || TextUtils.isEmpty(data.key)) {
            return;
        }
        prefs.edit().putString("result_" + data.key, data.result)
                .putString("version_" + data.key, data.version).apply();
    }

    public String getConfigResult(String key) {
        SharedPreferences prefs = prefs();
        if (prefs == null || key == null) {
            return "";
        }
        return prefs.getString("result_" + key, "");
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
