/*
 * Builds an account-status router request carrying the terminal type, a fixed app version and the
 * current page URL, and wraps the reply's data object in an AccountStatusRouterResponse.
 */
package com.telnenor.moon.register.request;

import com.telnenor.moon.register.response.AccountStatusRouterResponse;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class AccountStatusRouterRequest extends RxMtopRequest<AccountStatusRouterResponse> {
    public AccountStatusRouterRequest(String curUrl) {
        super();
        setApiInfo(ApiInfo.API_ACCOUNT_STATUS_ROUTER);
        appendParam("terminalType", "APP");
        appendParam("appVersion", "9.16.3");
        appendParam("curPageUrl", curUrl);
    }

    @Override
    public AccountStatusRouterResponse decodeResult(SafeJSONObject jsonObject) {
        SafeJSONObject data = jsonObject.optJSONObject("data");
        // An empty data object gives null instead of a response with blank fields, so callers must
        // null-check the decoded result.
        if (data.length() == 0) {
            return null;
        }
        return new AccountStatusRouterResponse(data);
    }
}
