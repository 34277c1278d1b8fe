/*
 * Handles a template event by copying fields.url to the clipboard and showing a confirmation
 * toast. Events without fields, or with an empty url, do nothing. Parse failures and other errors
 * are logged and never thrown.
 */
package com.telnenor.union.app.taocodeconvert;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.utils.CommonUtils;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.unwdinamicxcontainer.event.IDXEvent;

public class ClipBoardEvent implements IDXEvent {
    @Override
    public void executeEvent(String eventString) {
        try {
            JSONObject jsonObject = JSON.parseObject(eventString);
            JSONObject jsonObject2 = jsonObject.getJSONObject("fields");
            // Missing fields counts as a silent no-op, not an error.
            if (jsonObject2 == null) {
                return;
            }
            String url = jsonObject2.getString("url");
            // The toast appears only when something was actually copied.
            if (!TextUtils.isEmpty(url)) {
                CommonUtils.copyToClipboard(url);
                ToastUtil.showToast(MoonApplication.sApplication, "复制成功");
            }
        } catch (Exception e) {
            UNWManager.getInstance().getService(IUNWWrapLogger.class).error("ClipBoardEvent","executeEvent",e.toString());
        }
    }
}
