/*
 * Requests suggestions associated with a typed query and broadcasts them on the default EventBus.
 * The constructor selects the associate-query API, attaches the query as a parameter and registers
 * this object as its own result listener. decodeResult builds a SearchRealTimeSugMtopResponse from
 * the data object, and result copies the success flag and decoded result into a
 * SearchRealTimeSugMtopEvent. Both methods defer to the static $ipChange hook whenever it is set.
 */
package com.telnenor.moon.features.search.network;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.eventbus.EventBus;

public class SearchRealTimeSugMtopRequest extends RxMtopRequest<SearchRealTimeSugMtopResponse> implements RxMtopRequest.RxMtopResult<SearchRealTimeSugMtopResponse> {
    public static transient volatile IpChange $ipChange;

    public SearchRealTimeSugMtopRequest(String query) {
        setApiInfo(ApiInfo.API_SEARCH_ASSOCIATE_QUERY);
        // The query is set only here, so each new query needs a new request instance.
        appendParam("query", query);
        setRxMtopResult(this);
    }

    @Override // com.telnenor.union.app.rxnetwork.RxMtopRequest
    public SearchRealTimeSugMtopResponse decodeResult(SafeJSONObject json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SearchRealTimeSugMtopResponse) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/moon/features/search/network/SearchRealTimeSugMtopResponse;", new Object[]{this, json});
        } else {
            // Unlike the hot-tag request there is no inner key: the whole data object goes to the
            // response, which reads its result array.
            return new SearchRealTimeSugMtopResponse(json.optJSONObject("data"));
        }
    }

    @Override // com.telnenor.union.app.rxnetwork.RxMtopRequest.RxMtopResult
    public void result(RxMtopResponse<SearchRealTimeSugMtopResponse> rxMtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SearchRealTimeSugMtopEvent searchRealTimeSugMtopEvent = new SearchRealTimeSugMtopEvent();
            // The event is posted regardless of success, so subscribers must check isSuccess
            // before reading dataResult.
            searchRealTimeSugMtopEvent.isSuccess = rxMtopResponse.isReqSuccess;
            searchRealTimeSugMtopEvent.dataResult = rxMtopResponse.result;
            EventBus.getDefault().post(searchRealTimeSugMtopEvent);
            return;
        }
        ipChange.ipc$dispatch("result.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{this, rxMtopResponse});
    }

    // Instant Run hook: no super method is patched, so every name is unknown
    public static Object ipc$super(SearchRealTimeSugMtopRequest request, String methodName, Object... args) {
        try {
            // hashCode is only used to format the message; since nothing matches, every call ends
            // in InstantReloadException, rethrown unchecked below.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/telnenor/moon/features/search/network/SearchRealTimeSugMtopRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
