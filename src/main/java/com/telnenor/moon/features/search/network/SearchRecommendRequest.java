/*
 * Loads smart-word search recommendations and posts each outcome as a SearchRecommendEvent on the
 * default EventBus. The constructor picks the smart-word API, adds no extra parameters and
 * registers this object as its own result listener. decodeResult wraps the data object in a
 * SearchRecommendResponse, and result marks the event as a refresh or not using the isFirstRequest
 * flag stored on this instance. Each method hands the call to the static $ipChange hook when it is
 * set.
 */
package com.telnenor.moon.features.search.network;

import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.greenrobot.eventbus.EventBus;

public class SearchRecommendRequest extends RxMtopRequest<SearchRecommendResponse> implements RxMtopRequest.RxMtopResult<SearchRecommendResponse> {
    public static transient volatile IpChange $ipChange;
    /**
     * Per-instance state: true until the first result arrives, so later results on the same object
     * count as refreshes.
     */
    private boolean isFirstRequest;

    public SearchRecommendRequest() {
        this.isFirstRequest = true;
        setApiInfo(ApiInfo.API_SEARCH_SMART_WORD);
        setRxMtopResult(this);
    }

    @Override // com.telnenor.union.app.rxnetwork.RxMtopRequest
    public SearchRecommendResponse decodeResult(SafeJSONObject json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SearchRecommendResponse) ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/moon/features/search/network/SearchRecommendResponse;", new Object[]{this, json});
        } else {
            return new SearchRecommendResponse(json.optJSONObject("data"));
        }
    }

    @Override // com.telnenor.union.app.rxnetwork.RxMtopRequest.RxMtopResult
    public void result(RxMtopResponse<SearchRecommendResponse> rxMtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SearchRecommendEvent searchRecommendEvent = new SearchRecommendEvent();
            searchRecommendEvent.isSuccess = rxMtopResponse.isReqSuccess;
            searchRecommendEvent.dataResult = rxMtopResponse.result;
            // Example: the first result posts isRefresh false and clears the flag; the second and
            // every later result on this instance posts isRefresh true. The flag flips even when
            // the first request failed.
            if (this.isFirstRequest) {
                this.isFirstRequest = false;
                searchRecommendEvent.isRefresh = false;
            } else {
                searchRecommendEvent.isRefresh = true;
            }
            EventBus.getDefault().post(searchRecommendEvent);
            return;
        }
        ipChange.ipc$dispatch("result.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{this, rxMtopResponse});
    }

    // Instant Run hook: no super method is patched, so every name is unknown
    public static Object ipc$super(SearchRecommendRequest request, String methodName, Object... args) {
        try {
            // Nothing is matched, so every call throws InstantReloadException, passed on unchecked
            // by rethrow$.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/features/search/network/SearchRecommendRequest"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
