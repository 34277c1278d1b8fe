/*
 * Sends the change-mobile API call as a POST through the shared request base and ignores the
 * response body, because decodeResult always returns null and callers get no decoded data.
 */
package com.telnenor.moon.features.reports.withdraw.network;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class ChangeMobileRequest extends RxMtopRequest<Void> {

    public ChangeMobileRequest() {
        setApiInfo(ApiInfo.CHANGE_MOBILE);
        enablePost(true);
    }

    @Override
    public void sendRequest(RxMtopResult<Void> callback) {
        super.sendRequest(callback);
    }

    @Override
    public Void decodeResult(SafeJSONObject data) {
        return null;
    }
}
