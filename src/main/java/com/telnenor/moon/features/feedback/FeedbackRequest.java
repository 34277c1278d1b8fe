/*
 * Builds a request to the feedback API that carries the message, the app info and a fixed app-type
 * tag as parameters.
 */
package com.telnenor.moon.features.feedback;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class FeedbackRequest extends RxMtopRequest<Void> {
    private static final String APP_TYPE = "moon_android";

    public FeedbackRequest(String msg, String appInfo) {
        setApiInfo(ApiInfo.FEEDBACK_API);
        appendParam("content", msg);
        appendParam("appInfo", appInfo);
        appendParam("apptype", APP_TYPE);
    }

    @Override
    public Void decodeResult(SafeJSONObject jsonObj) {
        // Response fields are not read, so the decoded result is always null.
        return null;
    }
}
