/*
 * A process-wide singleton that runs RxHttpRequest.getJson on a cached pool of daemon threads
 * named "rx-http" and posts each result to the main thread. The cached pool creates threads as
 * needed, so concurrent GETs don't wait behind one another.
 */
package com.telnenor.union.app.rxnetwork;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.union.app.network.IWebService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/** Runs plain HTTP requests off the main thread and answers on it. */
public class RxRequestManager {
    private static final RxRequestManager INSTANCE = new RxRequestManager();

    @Inject
    IWebService mWebService;

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "rx-http");
        // Daemon threads don't keep the process's VM alive on their own.
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxRequestManager getInstance() {
        return INSTANCE;
    }

    public void doAsyncHttpGetRequest(final String url, final RxHttpRequest.RxHttpResult<JSONObject> callback) {
        executor.execute(() -> {
            final RxHttpResponse<JSONObject> response = new RxHttpRequest(url).getJson();
            if (callback != null) {
                // With a null callback the GET still runs, but its result is dropped.
                mainHandler.post(() -> callback.result(response));
            }
        });
    }
}
