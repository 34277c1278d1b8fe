/*
 * Fetches distribution data for one site code and writes the returned site data to the config
 * center cache under that code. The constructor sets the API info and parameters and registers the
 * request itself as the result callback. decodeResult builds a SkyLeapSingleResponse from the
 * reply's data object, and result then stores that response.
 */
package com.telnenor.moon.skyleap.network;

import android.text.TextUtils;

import com.telnenor.moon.skyleap.IConfigCenterCache;
import com.telnenor.moon.skyleap.SkyLeapConfigCenter;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SkyLeapSingleRequest extends RxMtopRequest<SkyLeapSingleResponse> implements RxMtopRequest.RxMtopResult<SkyLeapSingleResponse> {

    public static transient volatile IpChange $ipChange;
    private static final ApiInfo mApiInfo = new ApiInfo("mtop.telnenor.union.skyleap.distribution.site", "1.0", true, true);

    public SkyLeapSingleRequest(String siteCode) {
        setApiInfo(mApiInfo);
        appendParam("appCode", "app");
        appendParam("siteCode", siteCode);
        setRxMtopResult(this);
    }

    @Override
    public void result(RxMtopResponse<SkyLeapSingleResponse> rxMtopResponse) {
        IpChange ipChange = $ipChange;
        // When a replacement implementation is installed, the call is forwarded to it with the
        // method signature and arguments, and the local body is skipped.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("result.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{this, rxMtopResponse});
            return;
        }
        if (rxMtopResponse != null && rxMtopResponse.result != null) {
            IConfigCenterCache cache = SkyLeapConfigCenter.getInstance().getConfigCenterCache();
            // Nothing is written when the cache is absent or the returned site code is empty.
            // siteData is written exactly as returned, even if it is empty.
            if (cache != null && !TextUtils.isEmpty(rxMtopResponse.result.siteCode)) {
                cache.write(rxMtopResponse.result.siteCode, rxMtopResponse.result.siteData);
            }
        }
    }

    @Override
    public SkyLeapSingleResponse decodeResult(SafeJSONObject safeJSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SkyLeapSingleResponse) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/moon/skyleap/network/SkyLeapSingleResponse;", new Object[]{this, safeJSONObject});
        }
        // Only the data object is passed on, and the response reads siteCode and siteData from it.
        SafeJSONObject result = safeJSONObject.optJSONObject("data");
        return new SkyLeapSingleResponse(result);
    }

    public static Object ipc$super(SkyLeapSingleRequest request, String methodName, Object... args) {
        try {
            methodName.hashCode();
            // Every method name ends up here, in an InstantReloadException that names the method
            // and its hash code.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/skyleap/network/SkyLeapSingleRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast rethrows the throwable unchanged, even when it is checked.
        throw (T) thrown;
    }
}
