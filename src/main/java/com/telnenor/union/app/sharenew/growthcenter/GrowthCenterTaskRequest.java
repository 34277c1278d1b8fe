/*
 * Builds a POST request to the growth-center task endpoint that reports an item share, taking the
 * task details as a JSON string. The constructor fixes the endpoint and method, then copies three
 * values from that JSON into request parameters beside a fixed action code. decodeResult wraps the
 * returned data object in a GrowthCenterTaskResponse.
 */
package com.telnenor.union.app.sharenew.growthcenter;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class GrowthCenterTaskRequest extends RxMtopRequest<GrowthCenterTaskResponse> {
    public static transient volatile IpChange $ipChange;
    public GrowthCenterTaskRequest(String strTaskInfo) {
        setApiInfo(ApiInfo.GROWTH_CENTER_TASK);
        enablePost(true);
        try {
            // If strTaskInfo does not parse, the empty catch skips all four appendParam calls,
            // actionCode included, because they follow this line; the API info and POST flag are
            // already set by then. The JSON key names differ from the parameter names: itemId is
            // sent as targetId and floorId as parentTargetId.
            SafeJSONObject oTaskInfo = new SafeJSONObject(strTaskInfo);
            appendParam("actionCode", "ITEM_SHARE");
            appendParam("taskId", oTaskInfo.optString("taskId"));
            appendParam("targetId", oTaskInfo.optString("itemId"));
            appendParam("parentTargetId", oTaskInfo.optString("floorId"));
        } catch (Exception e) {

        }
    }

    @Override
    public GrowthCenterTaskResponse decodeResult(SafeJSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GrowthCenterTaskResponse) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/union/app/sharenew/growthcenter/GrowthCenterTaskResponse;", new Object[]{this, data});
        }
        // Any exception from the response constructor is swallowed and turned into null, so the
        // caller gets either a response or null. A null data object still yields a response, with
        // both of its fields null.
        try {
            return new GrowthCenterTaskResponse(data);
        } catch (Exception e) {
        }
        return null;
    }

    // Instant-run super call hook; no super calls are patched in this class
    public static Object ipc$super(GrowthCenterTaskRequest request, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/telnenor/union/app/sharenew/growthcenter/GrowthCenterTaskRequest"));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
