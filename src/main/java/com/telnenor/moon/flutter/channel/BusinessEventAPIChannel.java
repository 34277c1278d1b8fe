/*
 * Event-channel counterpart that streams business data to Flutter listeners. When Dart starts
 * listening with a map that names a method, it asks FlutterPreFetchManager to post that method's
 * data again. Posted data is parsed as JSON and sent either as an error or as a success event with
 * a timing mark started. The optional callback learns whether a listener was there to receive it.
 */
package com.telnenor.moon.flutter.channel;

import telnenor.com.unwbase.UNWManager;

import android.text.TextUtils;
import android.util.Log;

import com.telnenor.moon.flutter.FlutterPerformanceLogger;
import com.telnenor.moon.flutter.FlutterPreFetchManager;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BusinessEventAPIChannel extends AbstractAPIChannel {
    private static final String TAG = "BusinessEventAPIChannel";

    private static final String CHANNEL_NAME = "com.telnenor.moon/bussiness_listen_service";

    @Override
    public void doListenEvent(Object arguments, EventChannel.EventSink events) {
        super.doListenEvent(arguments, events);
        // Only map arguments are handled. For share_goods the retry params carry key
        // share_info_url; for any other method the params map is sent empty.
        if (arguments instanceof HashMap) {
            String method = (String) ((HashMap) arguments).get("method");
            if (!TextUtils.isEmpty(method)) {
                Map<String, Object> params = new HashMap<>(2);
                if (TextUtils.equals(method, "share_goods")) {
                    params.put("key", "share_info_url");
                }
                FlutterPreFetchManager.getInstance().retryPostBizData(method, params);
            }
        }
    }

    @Override
    public void doCancelEvent(Object arguments) {
        super.doCancelEvent(arguments);
    }

    @Override
    public void doPostChannelEvent(Object data, String eventName, Map<String, Object> params, ChannelEventCallBack callBack) {
        super.doPostChannelEvent(data, eventName, params, callBack);
        // eventSink and isListening come from the base channel. If either says no listener is
        // attached, the event is dropped and callBack gets false.
        if (eventSink != null && isListening) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data.toString());
            } catch (Exception e) {
                UNWManager.getInstance().getLogger().error("postChannelEvent",
                        "JSONObject error", e.getMessage());
            }

            // Data whose toString is not a JSON object yields FAIL_JSON_PARSE. A null data also
            // throws inside the try and ends here. A non-empty errorCode field is forwarded with
            // errorMsg as an error, so only payloads without one reach success.
            if (jsonObject == null) {
                eventSink.error(
                        "FAIL_JSON_PARSE",
                        "FAIL_JSON_PARSE",
                        null
                );
            } else if (!TextUtils.isEmpty(jsonObject.optString("errorCode", ""))) {
                // 返回错误 FlutterPreFetchData外的 errorCode
                eventSink.error(
                        jsonObject.optString("errorCode", ""),
                        jsonObject.optString("errorMsg", ""),
                        null
                );
            } else {

                // For example, eventName share_goods with key share_info_url gives bizId
                // share_goods_share_info_url, and timing starts under
                // share_goods_share_info_url_channel. A null params map would throw here.
                String bizId = eventName + "_" + params.get("key");
                FlutterPerformanceLogger.Companion.monitorStart(bizId + "_channel", System.currentTimeMillis());

                eventSink.success(data);
            }
            // callBack gets true whenever a listener existed, even when an error event was sent
            // instead of data.
            if (callBack != null) {
                callBack.result(true);
            }
            Log.d("I flutter", "eventSink success");
        } else {
            Log.d("I flutter", "eventSink FAIL !!! " + eventSink + ",  " + isListening);
            if (callBack != null) {
                callBack.result(false);
            }
        }
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public int getChannelType() {
        // 返回 eventChannel
        return 1;
    }
}
