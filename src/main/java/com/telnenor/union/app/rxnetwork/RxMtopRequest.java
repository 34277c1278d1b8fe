/*
 * Builds an MtopRequest from the ApiInfo and a map of string parameters, sends it asynchronously
 * through Mtop.instance(null) as GET or POST, and turns the MtopResponse into an RxMtopResponse.
 * The finish listener runs toResponse, and with it decodeResult, before anything is posted, so
 * only the finished response object crosses to the main Looper. Parameters must be set before
 * sendRequest. The map is copied at send time, so later appendParam or setParams calls don't
 * change a call already sent.
 */
package com.telnenor.union.app.rxnetwork;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * One gateway call: the subclass names its {@link ApiInfo} and adds string parameters, then
 * {@link #sendRequest} runs the call on the gateway's worker thread, hands the whole answer
 * envelope to {@link #decodeResult} there (only when the API succeeded), and gives the outcome to
 * the listener on the main thread.
 */
public abstract class RxMtopRequest<T> {
    private static final String TAG = "RxMtopRequest";

    protected ApiInfo apiInfo;
    /**
     * Holds no null keys or values, because both appendParam overloads drop such entries.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * False by default, so requests go as GET unless enablePost(true) is called.
     */
    private boolean post;
    /**
     * Used only by the no-argument sendRequest; the overload that takes a listener ignores it.
     */
    private RxMtopResult<T> rxMtopResult;

    public interface RxMtopResult<T> {
        void result(RxMtopResponse<T> response);
    }

    /**
     * If this throws, toResponse logs the exception and leaves result null while isReqSuccess
     * stays true.
     */
    public abstract T decodeResult(SafeJSONObject json);

    public RxMtopRequest<T> setApiInfo(ApiInfo apiInfo) {
        this.apiInfo = apiInfo;
        return this;
    }

    public RxMtopRequest<T> enablePost(boolean post) {
        this.post = post;
        return this;
    }

    public RxMtopRequest<T> appendParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /** Values that are not strings are sent as their JSON text. */
    public RxMtopRequest<T> appendParam(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    // For example, {"page": 2, "ids": [1,2]} becomes page="2" and ids="[1,2]",
                    // while a String or StringBuilder value is sent as its own text.
                    appendParam(entry.getKey(), value instanceof CharSequence ? value.toString() : JSON.toJSONString(value));
                }
            }
        }
        return this;
    }

    public void setParams(Map<String, ?> map) {
        // Clears the map first, so keys missing from the new map are gone, and a null map leaves
        // no parameters at all.
        params.clear();
        appendParam(map);
    }

    public void setRxMtopResult(RxMtopResult<T> rxMtopResult) {
        this.rxMtopResult = rxMtopResult;
    }

    public void sendRequest() {
        sendRequest(rxMtopResult);
    }

    public void sendRequest(final RxMtopResult<T> listener) {
        MtopRequest request = new MtopRequest();
        if (apiInfo != null) {
            request.setApiName(apiInfo.getApiName());
            request.setVersion(apiInfo.getVersion());
            request.setNeedEcode(apiInfo.isNeedEcode());
            request.setNeedSession(apiInfo.isNeedSession());
        }
        // Uses a snapshot of the parameters, so the data string reflects them exactly as they were
        // at send time.
        request.setData(ReflectUtil.convertMapToDataStr(new HashMap<>(params)));
        Mtop.instance(null).build(request, null)
                .reqMethod(post ? MethodEnum.POST : MethodEnum.GET)
                .addListener((MtopCallback.MtopFinishListener) (event, context) -> {
                    // The response is decoded here, before the post, so decodeResult never runs
                    // from the main-thread queue.
                    final RxMtopResponse<T> out = toResponse(event.getMtopResponse());
                    if (listener != null) {
                        // With a null listener the response is still built and decoded, then
                        // dropped.
                        new Handler(Looper.getMainLooper()).post(() -> listener.result(out));
                    }
                })
                .asyncRequest();
    }

    private RxMtopResponse<T> toResponse(MtopResponse response) {
        RxMtopResponse<T> out = new RxMtopResponse<>();
        out.retCode = response.getRetCode();
        out.retMsg = response.getRetMsg();
        // isApiSuccess sets the flag and also decides whether decoding runs. On failure only
        // retCode and retMsg carry information.
        out.isReqSuccess = response.isApiSuccess();
        if (out.isReqSuccess) {
            try {
                // The raw bytes are decoded as UTF-8 text and wrapped in a SafeJSONObject before
                // the subclass sees them.
                out.result = decodeResult(new SafeJSONObject(new String(response.getBytedata(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                Log.w(TAG, response.getApi() + ": decodeResult failed", e);
            }
        }
        return out;
    }
}
