/*
 * Sends a push request whose parameters all come from the caller, and returns the reply's data
 * object.
 */
package com.telnenor.moon.network;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.Map;

public class IMPushRequest extends RxMtopRequest<SafeJSONObject> {

    public IMPushRequest() {
        setApiInfo(ApiInfo.API_IM_PUSH);
    }

    @Override
    public SafeJSONObject decodeResult(SafeJSONObject safeJSONObject) {
        SafeJSONObject mDataObject = safeJSONObject.optJSONObject("data");
        return new SafeJSONObject(mDataObject);
    }

    public void requestByParams(Map<String, String> param, RxMtopResult<SafeJSONObject> rxMtopResult){
        // The caller's map is appended before sending so those parameters go out with this call;
        // this method adds no keys of its own.
        appendParam(param);
        sendRequest(rxMtopResult);
    }
}
