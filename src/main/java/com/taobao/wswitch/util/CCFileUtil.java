package com.taobao.wswitch.util;

import android.content.Context;

import com.taobao.wswitch.constant.ConfigConstant;

/**
 * Writes a config group's JSON to the local config store (SharedPreferences CONFIG_STORE_NAME,
 * key appKey + "_" + groupName), where ConfigContainer loads it from on the next start.
 */
public class CCFileUtil {
    public static boolean save(Context context, String appKey, String configName, String content) {
        String key = EntityHelper.getConfigNameKey(appKey, configName);
        if (context == null || StringUtils.isEmpty(key)) {
            return false;
        }
        return context.getSharedPreferences(ConfigConstant.CONFIG_STORE_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, content).commit();
    }
}
