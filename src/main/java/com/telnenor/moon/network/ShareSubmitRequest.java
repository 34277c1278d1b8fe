/*
 * Builds a share-submit request tagged with page name Page_ShareGoods and returns the reply's data
 * object. Nothing here calls sendRequest, so callers must send it themselves.
 */
package com.telnenor.moon.network;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class ShareSubmitRequest extends RxMtopRequest<SafeJSONObject> {
    public ShareSubmitRequest() {
        setApiInfo(ApiInfo.API_SHARE_SUBMIT);
        // The tracking info is turned into a JSON string, giving {"pageName":"Page_ShareGoods"}
        // under the key unwUtInfo.
        JSONObject unwUtInfo = new JSONObject();
        unwUtInfo.put("pageName", "Page_ShareGoods");
        appendParam("unwUtInfo", unwUtInfo.toJSONString());
    }

    @Override
    public SafeJSONObject decodeResult(SafeJSONObject safeJSONObject) {
        SafeJSONObject mDataObject = safeJSONObject.optJSONObject("data");
        return new SafeJSONObject(mDataObject);
    }
}
