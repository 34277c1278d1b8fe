/*
 * Fetches the user's account summary with one synchronous session call and maps the whole data
 * object onto ChaojizhuanAccountInfo by field name using fastjson.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.homepage.chaojizhuan.data.model.ChaojizhuanAccountInfo;
import com.telnenor.moon.network.AbsRequest;
import com.telnenor.moon.network.api.MtopApi;

import mtopsdk.mtop.domain.MtopResponse;

public class ChaojizhuanAccountInfoRequest extends AbsRequest<ChaojizhuanAccountInfo> {

    @Override
    public ChaojizhuanAccountInfo loadDataFromNetwork() throws Exception {
        MtopEarnedPointsRequest request = new MtopEarnedPointsRequest();
        MtopResponse response = MtopApi.sendSyncCallWithSession(request);
        // A null response and a failed API call both yield null, so callers cannot tell the two
        // apart.
        if(response!=null && response.isApiSuccess()){
            return JSON.parseObject(response.getDataJsonObject().toString(),ChaojizhuanAccountInfo.class);
        }
        return null;
    }

}
