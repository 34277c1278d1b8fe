/*
 * Chooses the dialog type for a resource entry from its resType and asks the shared
 * ResourceFactory to build it as DialogData.
 */
package com.telnenor.moon.config.resource;

import telnenor.com.unweventparse.ResourceFactory;
import telnenor.com.unweventparse.popup.DialogData;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class ResourceDataParseHelper {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    private static final String TYPE_NOAH_IMG = "NOAH_IMG";
    private static final String TYPE_NOAH_LAYER = "NOAH_LAYER";

    /**
     * Returns null for a null entry or an empty resType. "NOAH_LAYER" builds a NOAH_LAYER dialog,
     * and any other value, e.g. "NOAH_IMG", builds a NOAH_POPUP one. The whole entry is passed to
     * the factory unchanged.
     */
    public static DialogData parseSource(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DialogData) ipChange.ipc$dispatch("parseSource.(Lcom/alibaba/fastjson/JSONObject;)Lalimama/com/unweventparse/popup/DialogData;", new Object[]{jSONObject});
        } else if (jSONObject == null || TextUtils.isEmpty(jSONObject.getString("resType"))) {
            return null;
        } else {
            if (TextUtils.equals(jSONObject.getString("resType"), "NOAH_LAYER")) {
                return (DialogData) ResourceFactory.getInstance().create("NOAH_LAYER", jSONObject);
            }
            return (DialogData) ResourceFactory.getInstance().create("NOAH_POPUP", jSONObject);
        }
    }
}
