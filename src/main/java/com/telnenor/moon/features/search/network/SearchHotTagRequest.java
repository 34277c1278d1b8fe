/*
 * Fetches hot search tags through the Mtop request base class and broadcasts the outcome on the
 * default EventBus. The constructor sets the API, adds the serviceId parameter and registers this
 * object as its own result listener. decodeResult turns the reply JSON into a
 * SearchHotTagResponse, and result wraps the success flag and that response in a
 * SearchHotTagEvent. Each method first checks the static $ipChange hook and, when one is set,
 * hands the call to it instead of running the local body.
 */
package com.telnenor.moon.features.search.network;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.eventbus.EventBus;

public class SearchHotTagRequest extends RxMtopRequest<SearchHotTagResponse> implements RxMtopRequest.RxMtopResult<SearchHotTagResponse> {
    public static transient volatile IpChange $ipChange;
    /**
     * The same id is sent as the serviceId parameter and read back as the key under data in
     * decodeResult, so the two uses must stay equal.
     */
    private static final String SERVICE_ID = "2019021101";

    public SearchHotTagRequest() {
        setApiInfo(ApiInfo.API_SEARCH_HOT_TAG);
        appendParam("serviceId", SERVICE_ID);
        setRxMtopResult(this);
    }

    @Override // com.telnenor.union.app.rxnetwork.RxMtopRequest
    public SearchHotTagResponse decodeResult(SafeJSONObject json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SearchHotTagResponse) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/moon/features/search/network/SearchHotTagResponse;", new Object[]{this, json});
        } else {
            // Reads the object at data, then the object keyed by SERVICE_ID inside it, and passes
            // that inner object to the response parser.
            return new SearchHotTagResponse(json.optJSONObject("data").optJSONObject(SERVICE_ID));
        }
    }

    @Override // com.telnenor.union.app.rxnetwork.RxMtopRequest.RxMtopResult
    public void result(RxMtopResponse<SearchHotTagResponse> rxMtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SearchHotTagEvent searchHotTagEvent = new SearchHotTagEvent();
            // The event is posted whether or not the request succeeded, so subscribers should
            // check isSuccess before using dataResult.
            searchHotTagEvent.isSuccess = rxMtopResponse.isReqSuccess;
            searchHotTagEvent.dataResult = rxMtopResponse.result;
            EventBus.getDefault().post(searchHotTagEvent);
            return;
        }
        ipChange.ipc$dispatch("result.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{this, rxMtopResponse});
    }

    // Instant Run hook: no super method is patched, so every name is unknown
    public static Object ipc$super(SearchHotTagRequest request, String methodName, Object... args) {
        try {
            // No method name is ever matched here, so every call ends in InstantReloadException;
            // hashCode only feeds the error message.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/features/search/network/SearchHotTagRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Casting to the type parameter lets a checked Throwable escape without a throws clause; the
     * method never returns normally, and its return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
