/*
 * Routes an event from a web view URI either to a native network request or back into the page as
 * a JavaScript notification. The "eventType" and "eventName" query parameters pick the route, and
 * all parameters are parsed into a map and serialized to JSON. A toNative/mtop event sends the map
 * as a request and copies any returned "text" to the clipboard. A toH5 event posts the JSON to the
 * page under the event name, and any exception is logged rather than rethrown.
 */
package com.telnenor.moon.home;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.net.Uri;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.network.IMPushRequest;
import com.telnenor.moon.utils.CommonUtils;
import com.telnenor.moon.utils.UriUtil;
import com.telnenor.moon.web.WebActivity;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.HashMap;
import java.util.Map;

public class MoonIMPushHelper {

    public enum EventType {
        toNative, toH5
    }

    public enum EventName {
        mtop
    }

    /**
     * Returns silently when either parameter is empty. The two branches are independent checks, so
     * a type/name pair matching neither does nothing.
     */
    public static void sendIMEvent(Uri param, IWVWebView webview) {
        try {
            String eventType = WebActivity.findQueryParam(param, "eventType", false);
            String eventName = WebActivity.findQueryParam(param, "eventName", false);
            if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(eventName)) {
                return;
            }
            // The whole URI string is parsed, so eventType and eventName are also part of the map
            // sent onward.
            Map<String, String> paramMap = UriUtil.getParamsByWrapper(param.toString());
            String params = JSONObject.toJSONString(paramMap);

            if (TextUtils.equals(eventType, EventType.toNative.toString())
                    && TextUtils.equals(eventName, EventName.mtop.toString())) {
                new IMPushRequest().requestByParams(paramMap, new RxMtopRequest.RxMtopResult<SafeJSONObject>() {
                    @Override
                    public void result(RxMtopResponse<SafeJSONObject> response) {
                        // Failed or empty responses are ignored and leave no log entry.
                        if (response.isReqSuccess && response.result != null) {
                            String copyText = response.result.optString("text");
                            if (!TextUtils.isEmpty(copyText)) {
                                CommonUtils.copyToClipboard(copyText);
                            }

                            // Logged on every successful response, even when the text was empty
                            // and nothing was copied.
                            Map<String, String> properties = new HashMap<>();
                            properties.put("text", copyText);
                            UNWManager.getInstance().getService(IUNWWrapLogger.class).info("MoonIMPushManager", "request success ", null, properties);
                        }
                    }
                });
            }

            // For toH5 any event name is passed through as the JS event name; a null web view
            // skips the post.
            if (TextUtils.equals(eventType, EventType.toH5.toString()) && webview != null) {
                WVStandardEventCenter.postNotificationToJS(webview, eventName, params);
            }

        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            UNWManager.getInstance().getService(IUNWWrapLogger.class).error("MoonIMPushManager", "sendIMEvent error", e.getMessage());
        }
    }
}
