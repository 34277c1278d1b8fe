/*
 * Sends a query with the given password as its text, under bizType taoPassword, and returns only
 * the reply's data object. The constructor picks the API, requestByParams fills in the parameters
 * and sends, and decodeResult unwraps the reply.
 */
package com.telnenor.moon.network;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.HashMap;
import java.util.Map;

public class AiQueryRequest extends RxMtopRequest<SafeJSONObject> {

    public AiQueryRequest() {
        setApiInfo(ApiInfo.API_AI_QUERY);
    }

    @Override
    public SafeJSONObject decodeResult(SafeJSONObject safeJSONObject) {
        SafeJSONObject mDataObject = safeJSONObject.optJSONObject("data");
        return new SafeJSONObject(mDataObject);
    }

    public void requestByParams(String password, RxMtopResult<SafeJSONObject> rxMtopResult){
        Map<String, String> param = new HashMap<>();
        param.put("bizType", "taoPassword");
        JSONObject params = new JSONObject();
        params.put("text", password);
        // The nested object is turned into a JSON string because the map holds only strings, so
        // "abc" is sent as {"text":"abc"}.
        param.put("params", params.toJSONString());
        appendParam(param);
        sendRequest(rxMtopResult);
    }
}
