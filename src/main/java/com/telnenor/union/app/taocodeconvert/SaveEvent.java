/*
 * Stores a template-provided pair in local config, using fields.md5Text as the key and
 * fields.oriText as the value. It writes only when both are non-empty. Missing fields returns
 * quietly, and errors are logged, not thrown.
 */
package com.telnenor.union.app.taocodeconvert;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.utils.CommonUtils;
import com.telnenor.unwdinamicxcontainer.event.IDXEvent;

public class SaveEvent implements IDXEvent {
    @Override
    public void executeEvent(String eventString) {
        try {
            JSONObject jsonObject = JSON.parseObject(eventString);
            JSONObject jsonObject2 = jsonObject.getJSONObject("fields");
            if (jsonObject2 == null) {
                return;
            }
            String md5Text = jsonObject2.getString("md5Text");
            String oriText = jsonObject2.getString("oriText");
            // A missing or empty value on either side skips the write, so no partial entry is
            // stored.
            if (!TextUtils.isEmpty(md5Text) && !TextUtils.isEmpty(oriText)) {
                CommonUtils.writeLocalConfig(md5Text, oriText);
            }
        } catch (Exception e) {
            UNWManager.getInstance().getService(IUNWWrapLogger.class).error("SaveEvent", "executeEvent", e.toString());
        }
    }
}
