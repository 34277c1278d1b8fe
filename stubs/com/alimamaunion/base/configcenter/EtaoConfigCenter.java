/* Stand-in for the maker's config-center module: there is no config server; the result text of a
 * configuration item is the file <remote.config.dir>/<item>.json (the folder of the remote-config
 * stand-in). With no setting or file for a key, getConfigResult answers "" and getSwitch the
 * caller's default. */
package com.alimamaunion.base.configcenter;

import android.text.TextUtils;

import com.alimamaunion.base.safejson.SafeJSONObject;
import com.taobao.orange.OrangeConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class EtaoConfigCenter {
    private static final EtaoConfigCenter INSTANCE = new EtaoConfigCenter();

    public static EtaoConfigCenter getInstance() {
        return INSTANCE;
    }

    public String getConfigResult(String key) {
        String dir = System.getProperty(OrangeConfig.CONFIG_DIR_PROPERTY);
        File file = dir == null || dir.isEmpty() || key == null ? null : new File(dir, key + ".json");
        try {
            return file == null || !file.isFile() ? "" : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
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
