/*
 * Builds a gray check for simple registration keyed by the logged-in user's id, and wraps the
 * reply's data object in a SimpleRegisterGrayResponse.
 */
package com.telnenor.moon.register.request;

import com.telnenor.moon.register.response.SimpleRegisterGrayResponse;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.taobao.login4android.Login;

public class SimpleRegisterGrayRequest extends RxMtopRequest<SimpleRegisterGrayResponse> {
    public SimpleRegisterGrayRequest() {
        super();
        setApiInfo(ApiInfo.API_SIMPLE_REGISTER_GRAY);
        // The id is read once at construction, so a request object built before login keeps the
        // value current at that moment.
        appendParam("tbNumId", Login.getUserId());
    }

    @Override
    public SimpleRegisterGrayResponse decodeResult(SafeJSONObject jsonObject) {
        SafeJSONObject data = jsonObject.optJSONObject("data");
        if (data.length() == 0) {
            return null;
        }
        return new SimpleRegisterGrayResponse(data);
    }
}
