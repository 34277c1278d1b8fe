/*
 * Handles a page jump from a template. It first posts the dialog event with fields.resKey, or the
 * default key when that is empty. A share url then goes to the share page, and any other url falls
 * back to the inherited event handling with the raw string. Errors are logged and never thrown.
 */
package com.telnenor.union.app.taocodeconvert;

import telnenor.com.unwbase.UNWManager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.telnenor.union.app.pagerouter.MoonPageRouterEvent;
import com.telnenor.union.app.taocodeconvert.dialog.TaoCodeConvertDialog;
import com.telnenor.unwdinamicxcontainer.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class MoonTaocodeConvertDXPageEvent extends BaseEvent {

    @Override
    public void executeEvent(String s) {
        try {
            JSONObject jsonObject = JSON.parseObject(s);
            // Fills the inherited type and fields before delegating, so the base handling can read
            // them.
            type = jsonObject.getString("type");
            fields = jsonObject.getJSONObject("fields");
            // Missing fields makes this throw, so nothing is posted and the error is only logged.
            String url = fields.getString("url");
            String resKey = fields.getString("resKey");
            if (!TextUtils.isEmpty(resKey)) {
                // Posted before the url check, so it goes out for share and non-share urls alike.
                EventBus.getDefault().post(new TaoCodeConvertDialog.TaoCodeConvertEvent(resKey));
            } else {
                EventBus.getDefault().post(new TaoCodeConvertDialog.TaoCodeConvertEvent("moon_taocode_convert_goods"));
            }
            // A share url returns here and skips the base handling entirely.
            if (TaoBaoUrlFilter.isHitShare(url)) {
                MoonPageRouterEvent.jumpMoonShare(url);
                return;
            }
            super.executeEvent(s);
        } catch (Exception e) {
            UNWManager.getInstance().getLogger().error("MoonDXPageEvent", "executeEvent", e.toString());
        }
    }
}
