package com.telnenor.moon.features.search.network;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.volley.VolleyManager;
import com.telnenor.union.app.rxnetwork.RxHttpRequest;
import com.telnenor.union.app.rxnetwork.RxHttpResponse;
import com.telnenor.union.app.rxnetwork.RxRequestManager;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Suggest request over plain HTTP, outside the gateway: a GET of the suggest service with the
 * query, run off the main thread. Each request posts one SearchRealTimeSugEvent on the main
 * thread; a failed one carries isSuccess false and an empty list.
 */
public class SearchRealTimeSugRequest implements RxHttpRequest.RxHttpResult<JSONObject> {
    /** The suggest service on this machine, at the port of the app's plain-HTTP server. */
    private static final String SUGGEST_URL = "http://localhost:%s/sug?q=";

    private final String mQuery;

    public SearchRealTimeSugRequest(String query) {
        mQuery = query;
    }

    public void sendRequest() {
        String query;
        try {
            query = URLEncoder.encode(mQuery, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
        RxRequestManager.getInstance().doAsyncHttpGetRequest(String.format(SUGGEST_URL, VolleyManager.getServerPort()) + query, this);
    }

    @Override
    public void result(RxHttpResponse<JSONObject> response) {
        SearchRealTimeSugEvent event = new SearchRealTimeSugEvent();
        event.isSuccess = response.isReqSuccess;
        event.dataResult = new SearchRealTimeSugResponse(response.isReqSuccess ? response.result : null);
        EventBus.getDefault().post(event);
    }
}
