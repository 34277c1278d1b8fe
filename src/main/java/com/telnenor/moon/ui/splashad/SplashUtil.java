/*
 * Builds a splash ad description from one of two remote config sources, picked by a config flag,
 * and returns null when no usable config exists.
 */
package com.telnenor.moon.ui.splashad;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.skyleap.SkyLeapManager;
import com.alimamaunion.base.configcenter.EtaoConfigCenter;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class SplashUtil {

    /**
     * Reads the splash ad config, from SkyLeap or the config center, and returns it
     * if it is valid, otherwise null.
     */
    public static SplashAdInfo getSplashAdInfo() {
        String result = "";
        JSONObject desData = null;
        if (OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
            desData = SkyLeapManager.getSiteData("open_screen_site");
            if (desData != null) {
                JSONObject jsonObject = new JSONObject();
                // SkyLeap site data is wrapped under a "data" key so that both sources reach the
                // parser below in the same shape.
                jsonObject.put("data", desData);
                result = jsonObject.toJSONString();
            }
        } else {
            result = EtaoConfigCenter.getInstance().getConfigResult("union_ad");
        }

        // Covers both a SkyLeap lookup that returned null and an empty config-center value.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            // Any exception thrown while parsing or reading fields here is caught below and turned
            // into a null result.
            SafeJSONObject jsonObject = new SafeJSONObject(result).optJSONObject("data");
            SplashAdInfo info = new SplashAdInfo();
            info.setDisplayTime(jsonObject.optString("displayTime"));
            info.setImg(jsonObject.optString("img"));
            info.setUrl(jsonObject.optString("url"));
            info.setFetchDelayTime(jsonObject.optString("fetchDelayTime"));
            // An info that fails its own isPass check is dropped, so callers get either null or an
            // info that passes.
            if (!info.isPass()) {
                return null;
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
