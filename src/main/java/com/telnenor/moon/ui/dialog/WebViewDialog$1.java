/*
 * Callback for the share-submit request sent by WebViewDialog's bottom button, reporting the
 * outcome as a Page_Detail_Dialog control hit.
 */
package com.telnenor.moon.ui.dialog;

import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.HashMap;

public class WebViewDialog$1 implements RxMtopRequest.RxMtopResult<SafeJSONObject> {
    public final WebViewDialog dialog;

    public WebViewDialog$1(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void result(RxMtopResponse<SafeJSONObject> response) {
        // Both branches send the same event name; only failure adds the response's retMsg as the
        // retMsg parameter.
        if (response.isReqSuccess) {
            UTHelper.sendControlHit("Page_Detail_Dialog", "shareTaskSubmitSuccess");
        } else {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("retMsg", response.retMsg);
            UTHelper.sendControlHit("Page_Detail_Dialog", "shareTaskSubmitSuccess", paramsMap);
        }

    }
}
