/* Stand-in for the maker's MetaX module: the page container. It asks the gateway for the page
 * (API, version and parameters from the page uri: api, apiVersion, and every other query
 * parameter but needLogin), lets the plugins see the answer, keeps the page's "data" in the cache
 * when enabled, and tells the host's loading, error and first-request listeners. The DinamicX
 * renderer is not available here, so the list it puts in the host's container view stays empty. */
package com.telnenor.unwmetax.container;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.telnenor.unwmetax.cache.MetaXCacheManager;
import com.telnenor.unwmetax.plugins.MetaxBasePlugin;
import com.telnenor.unwmetax.request.network.MetaXMtopResponse;
import com.telnenor.unwmetax.request.network.MetaXPageRequest;

import java.util.ArrayList;
import java.util.List;

import telnenor.com.unwbase.net.ApiInfo;
import telnenor.com.unwbase.net.RxMtopResponse;

public class MetaXContainer {
    public final DinamicXEngine mDxEngine;
    public final RecyclerView mRecyclerView;
    public final LinearLayoutManager mRecyclerLayoutManager;
    public MetaXCacheManager mCacheManager;

    private final ContainerOption option;
    private final Uri pageUri;
    private final List<MetaxBasePlugin> plugins;
    private boolean destroyed;
    private boolean showingCache;
    private int requestSerial;

    public MetaXContainer(Context context, ContainerOption option, Uri pageUri, List<MetaxBasePlugin> plugins) {
        this.option = option;
        this.pageUri = pageUri;
        this.plugins = plugins == null ? new ArrayList<>() : plugins;
        String bizCode = pageUri == null ? null : pageUri.getQueryParameter("bizCode");
        mDxEngine = new DinamicXEngine(new DXEngineConfig(bizCode));
        mRecyclerView = new RecyclerView(context);
        mRecyclerLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (option.onScrollListener != null) {
                    option.onScrollListener.findFirstVisibleItemPosition(
                            mRecyclerLayoutManager.findFirstVisibleItemPosition());
                }
            }
        });
        if (option.containerView != null) {
            option.containerView.addView(mRecyclerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (option.cacheConfig != null && option.cacheConfig.isEnableCache()) {
            mCacheManager = new MetaXCacheManager(context, option.cacheConfig.getBizKey());
        }
    }

    /** Shows the cached page, if any; a cache that is not JSON throws fastjson's JSONException. */
    void loadCache() {
        if (mCacheManager == null) {
            return;
        }
        String cached = mCacheManager.getCacheData();
        if (TextUtils.isEmpty(cached)) {
            return;
        }
        JSONObject cache = JSON.parseObject(cached);
        for (MetaxBasePlugin plugin : plugins) {
            plugin.onCacheResponse(this, cache);
        }
        showingCache = true;
        if (option.loadingViewListener != null) {
            option.loadingViewListener.hideLoadingView();
        }
        if (option.firstRequestListener != null) {
            JSONObject answer = new JSONObject();
            answer.put("isCache", "true");
            answer.put("data", cache);
            option.firstRequestListener.onSuccess(answer.toJSONString());
        }
    }

    public void sendRequestOfFirstPage() {
        if (destroyed) {
            return;
        }
        final int serial = ++requestSerial;
        if (!showingCache && option.loadingViewListener != null) {
            option.loadingViewListener.showLoadingView();
        }
        String api = pageUri == null ? null : pageUri.getQueryParameter("api");
        if (TextUtils.isEmpty(api)) {
            RxMtopResponse<MetaXMtopResponse> none = new RxMtopResponse<>();
            none.isReqSuccess = false;
            none.retMsg = "page uri names no api";
            runPlugins(serial, none, 0);
            return;
        }
        MetaXPageRequest request = new MetaXPageRequest();
        String version = pageUri.getQueryParameter("apiVersion");
        request.setApiInfo(new ApiInfo(api, TextUtils.isEmpty(version) ? "1.0" : version, false, true));
        for (String name : pageUri.getQueryParameterNames()) {
            if (!"api".equals(name) && !"apiVersion".equals(name) && !"needLogin".equals(name)) {
                request.appendParam(name, pageUri.getQueryParameter(name));
            }
        }
        request.sendRequest(response -> runPlugins(serial, response, 0));
    }

    private void runPlugins(final int serial, final RxMtopResponse<MetaXMtopResponse> response, final int index) {
        if (destroyed || serial != requestSerial) {
            return;
        }
        if (index >= plugins.size()) {
            finish(response);
            return;
        }
        final boolean[] done = new boolean[1];
        plugins.get(index).asyncHandleMtopDidComplete(response, () -> {
            if (!done[0]) {
                done[0] = true;
                runPlugins(serial, response, index + 1);
            }
        });
    }

    private void finish(RxMtopResponse<MetaXMtopResponse> response) {
        if (option.loadingViewListener != null) {
            option.loadingViewListener.hideLoadingView();
        }
        boolean ok = response != null && response.isReqSuccess && response.result != null
                && response.result.keyResult != null;
        if (ok) {
            JSONObject page = response.result.keyResult;
            if (option.errorViewListener != null) {
                option.errorViewListener.hideErrorView();
            }
            if (mCacheManager != null && page.getJSONObject("data") != null) {
                mCacheManager.saveCacheData(page.getJSONObject("data").toJSONString());
            }
            if (option.firstRequestListener != null) {
                JSONObject answer = new JSONObject(page);
                answer.put("isCache", "false");
                option.firstRequestListener.onSuccess(answer.toJSONString());
            }
        } else {
            String error = response == null ? "no answer" : response.retCode + " " + response.retMsg;
            if (!showingCache && option.errorViewListener != null) {
                option.errorViewListener.showErrorView();
            }
            if (option.firstRequestListener != null) {
                option.firstRequestListener.onError(error);
            }
        }
    }

    void destroy() {
        destroyed = true;
        mDxEngine.onDestroy();
    }
}
