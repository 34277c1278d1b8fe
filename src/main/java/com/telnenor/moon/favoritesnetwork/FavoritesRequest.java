/*
 * Builds a favorites API request and picks the response parser by floor. The constructor sets the
 * API, the fixed bizType, the caller's bizParam JSON and POST. It also pulls floorId out of that
 * JSON and registers this object as its own RxMtopResult. decodeResult later maps the raw JSON to
 * FavoritesSelectResponse, FavoritesCreateResponse or the plain FavoritesResponse according to
 * floorId, and result() passes the outcome to the callback.
 */
package com.telnenor.moon.favoritesnetwork;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.callback.ResponseCallback;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class FavoritesRequest extends RxMtopRequest<FavoritesResponse> implements RxMtopRequest.RxMtopResult<FavoritesResponse> {
    public static transient volatile IpChange $ipChange;
    /**
     * Read by decodeResult to choose the parser. It must be non-null there, because a switch on a
     * null String throws NullPointerException.
     */
    private String floorId;
    public ResponseCallback responseCallback;

    public FavoritesRequest(String str, ResponseCallback responseCallback) {
        setApiInfo(ApiInfo.API_FAVORITES_INFO);
        appendParam("bizType", "pub.commonOptimus");
        appendParam("bizParam", str);
        // str must parse as a JSON object whose floorId value is either a JSON string or absent,
        // since any other type fails this String cast.
        this.floorId = (String) JSONObject.parseObject(str).get("floorId");
        this.responseCallback = responseCallback;
        enablePost(true);
        // Registers this object as the RxMtopResult, the handler whose result method relays the
        // response to responseCallback.
        setRxMtopResult(this);
    }

    @Override
    public FavoritesResponse decodeResult(SafeJSONObject safeJSONObject) {
        int c;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String str = this.floorId;
            // 70285 yields the group list, 31401 a newly created group; other floors get the plain response
            switch (str) {
                case "31401":
                    c = 1;
                    break;
                case "31403":
                    c = 2;
                    break;
                case "70285":
                    c = 0;
                    break;
                case "70519":
                    c = 3;
                    break;
                case "70595":
                    c = 4;
                    break;
                default:
                    c = -1;
                    break;
            }
            // Only c values 0 and 1 get a special parser. For example, floorId "70519" sets c to 3
            // and yields a plain FavoritesResponse, the same as an unlisted floor, which sets c to
            // -1.
            if (c != 0) {
                return c != 1 ? new FavoritesResponse(safeJSONObject) : new FavoritesCreateResponse(safeJSONObject);
            }
            return new FavoritesSelectResponse(safeJSONObject);
        }
        return (FavoritesResponse) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/moon/favoritesnetwork/FavoritesResponse;", new Object[]{this, safeJSONObject});
    }

    @Override // com.telnenor.union.app.rxnetwork.RxMtopRequest.RxMtopResult
    public void result(RxMtopResponse<FavoritesResponse> rxMtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Forwards the success flag, return code, message and decoded FavoritesResponse to the
            // callback, which must be non-null.
            this.responseCallback.onResult(rxMtopResponse.isReqSuccess, rxMtopResponse.retCode,
                    rxMtopResponse.retMsg, rxMtopResponse.result);
            return;
        }
        ipChange.ipc$dispatch("result.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{this, rxMtopResponse});
    }

    public static Object ipc$super(FavoritesRequest request, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/telnenor/moon/favoritesnetwork/FavoritesRequest"));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
