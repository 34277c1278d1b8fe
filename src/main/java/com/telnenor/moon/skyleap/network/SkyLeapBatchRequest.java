/*
 * Fetches distribution data for several site codes in one call and stores each returned site's
 * data in the config center cache. The constructor sends the code list as a JSON array string and
 * registers the request itself as the result callback. decodeResult wraps the reply's data object
 * in a SkyLeapBatchResponse, and result writes its entries to the cache. A static flag makes the
 * first handled response clear all cached data before anything is written.
 */
package com.telnenor.moon.skyleap.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.skyleap.IConfigCenterCache;
import com.telnenor.moon.skyleap.SkyLeapConfigCenter;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SkyLeapBatchRequest extends RxMtopRequest<SkyLeapBatchResponse> implements RxMtopRequest.RxMtopResult<SkyLeapBatchResponse> {

    public static transient volatile IpChange $ipChange;
    private static final ApiInfo mApiInfo = new ApiInfo("mtop.telnenor.union.skyleap.distribution.batchSite", "1.0", true, true);
    /**
     * This flag is shared by every instance in the process, so only the first non-null response
     * handled by any batch request clears the cache. The flag is reset even when that response has
     * no batch result.
     */
    private static boolean isFirstRequest = true;

    public SkyLeapBatchRequest(List<String> siteCodeList) {
        // For example, a list of "a" and "b" becomes the string ["a","b"] and is sent as one
        // parameter.
        String siteCodeListStr = JSON.toJSONString(siteCodeList);
        setApiInfo(mApiInfo);
        appendParam("appCode", "app");
        appendParam("siteCodeList", siteCodeListStr);
        setRxMtopResult(this);
    }

    @Override
    public void result(RxMtopResponse<SkyLeapBatchResponse> rxMtopResponse) {
        IpChange ipChange = $ipChange;
        // When a replacement implementation is installed, the call is forwarded to it with the
        // method signature and arguments, and the body below is skipped.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("result.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{this, rxMtopResponse});
            return;
        }
        if (rxMtopResponse != null && rxMtopResponse.result != null) {
            try {
                // The first batch response replaces everything cached before it
                if (isFirstRequest) {
                    SkyLeapConfigCenter.getInstance().clearAllCache();
                    isFirstRequest = false;
                }

                if (rxMtopResponse.result.batchResultString == null) {
                    return;
                }

                IConfigCenterCache cache = SkyLeapConfigCenter.getInstance().getConfigCenterCache();
                if (cache != null) {
                    JSONArray array = JSON.parseArray(rxMtopResponse.result.batchResultString);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // A null entry ends processing, so no entries after it are written.
                        if (object == null) {
                            return;
                        }

                        String siteCode = object.getString("siteCode");
                        String siteData = object.getString("siteData");
                        // Entries without a site code are skipped. A missing siteData is still
                        // written, as null.
                        if (!TextUtils.isEmpty(siteCode)) {
                            cache.write(siteCode, siteData);
                        }
                    }
                }
            } catch (Exception e) {
                // Parse and cache errors are only logged. Entries written before the failure stay
                // in the cache.
                e.printStackTrace();
            }
        }
    }

    @Override
    public SkyLeapBatchResponse decodeResult(SafeJSONObject safeJSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SkyLeapBatchResponse) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/moon/skyleap/network/SkyLeapBatchResponse;", new Object[]{this, safeJSONObject});
        }
        SafeJSONObject result = safeJSONObject.optJSONObject("data");
        return new SkyLeapBatchResponse(result);
    }

    public static Object ipc$super(SkyLeapBatchRequest request, String methodName, Object... args) {
        try {
            methodName.hashCode();
            // Every method name ends up here, in an InstantReloadException that names the method
            // and its hash code.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/skyleap/network/SkyLeapBatchRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable propagates unchanged even when it is checked.
        throw (T) thrown;
    }
}
