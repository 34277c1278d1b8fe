/*
 * Weex module that exposes saveConfig to JavaScript: it parses a JSON string with key and value
 * fields and, only for the splash ad key, stores the value through SettingManager.
 */
package com.telnenor.union.app.infrastructure.weex;

import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

public class ConfigInfoMudule extends WXModule {

    private final String key_SplashCf = "splashAd_cf";

    @JSMethod
    public void saveConfig(String paramStr, JSCallback callback) {

        // Malformed JSON and any other exception are printed and swallowed, and the callback is
        // not invoked on any path.
        try {
            JSONObject paramsJO = new JSONObject(paramStr);
            String key = paramsJO.optString("key");
            if(key.equals(key_SplashCf)) {
                String splashAdInfo = paramsJO.optString("value");
                SettingManager settingManager = BeanContext.get(SettingManager.class);
                settingManager.setSplashAdInfo(splashAdInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
