/* Stand-in for the maker's MetaX module: a page plugin. It sees the cached page, and may change a
 * finished page answer before the page uses it; it must call complete() when done (a plugin that
 * never does keeps the page on what it already shows). */
package com.telnenor.unwmetax.plugins;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.unwmetax.container.MetaXContainer;
import com.telnenor.unwmetax.request.network.MetaXMtopResponse;

import telnenor.com.unwbase.net.RxMtopResponse;

public class MetaxBasePlugin {
    public interface AsyncHandleCallback {
        void complete();
    }

    public void onCacheResponse(MetaXContainer container, JSONObject cache) {
    }

    public void asyncHandleMtopDidComplete(RxMtopResponse<MetaXMtopResponse> response, AsyncHandleCallback callback) {
        if (callback != null) {
            callback.complete();
        }
    }
}
