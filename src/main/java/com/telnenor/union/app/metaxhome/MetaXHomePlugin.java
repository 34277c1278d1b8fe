/*
 * Makes sure the home page gets usable content for its main request. When a cached copy is
 * reported, its bodyList is checked against a configured minimum count and the outcome is
 * remembered. When the request completes, a good response or a good cache lets it through
 * unchanged. Otherwise a remote JSON file is fetched and, failing that, a bundled asset of the
 * same name is read; either one replaces the response and marks it successful. Each path ends by
 * signalling the completion callback, including when an exception is thrown.
 */
package com.telnenor.union.app.metaxhome;

import telnenor.com.unwbase.net.RxMtopResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.utils.AssetFileUtil;
import com.telnenor.union.app.rxnetwork.RxHttpRequest;
import com.telnenor.union.app.rxnetwork.RxHttpResponse;
import com.telnenor.union.app.rxnetwork.RxRequestManager;
import com.telnenor.unwmetax.container.MetaXContainer;
import com.telnenor.unwmetax.plugins.MetaxBasePlugin;
import com.telnenor.unwmetax.request.network.MetaXMtopResponse;

public class MetaXHomePlugin extends MetaxBasePlugin {

    /**
     * Holds the result of the last cache check and stays false until onCacheResponse runs, so with
     * no cache reported the fallback is taken.
     */
    private boolean useCacheResponse = false;
    @Override
    public void onCacheResponse(MetaXContainer container, JSONObject cache) {
        if (isValidResponseData(cache)) {
            useCacheResponse = true;
        } else {
            useCacheResponse = false;
        }
    }


    @Override
    public void asyncHandleMtopDidComplete(RxMtopResponse<MetaXMtopResponse> mMtopResponse, AsyncHandleCallback callAsyncHandlePlugin) {
        try {
            if(isSuccessMtopResponse(mMtopResponse)) {
                safeCallComplete(callAsyncHandlePlugin);
                return;
            }
            // A valid cache is already available, so the failed response is left as it is.
            if (useCacheResponse) {
                safeCallComplete(callAsyncHandlePlugin);
                return;
            }
            RxRequestManager.getInstance().doAsyncHttpGetRequest("https://home-res.example/metax_home_res.json", new RxHttpRequest.RxHttpResult<JSONObject>() {
                @Override
                public void result(RxHttpResponse<JSONObject> result) {
                    try {
                        // Only a reply whose JSON holds data.data.bodyList with enough entries
                        // replaces the response; anything else falls through to the asset.
                        if(isSuccessHttpResponse(result)) {
                            mMtopResponse.result = new MetaXMtopResponse(result.result);
                            mMtopResponse.isReqSuccess = true;
                        } else {
                            // Fall back to the bundled asset copy
                            JSONObject json = JSON.parseObject(AssetFileUtil.getAssertsFileData(MoonApplication.sApplication, "metax_home_res.json"));
                            mMtopResponse.result = new MetaXMtopResponse(json);
                            mMtopResponse.isReqSuccess = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after success, fallback or exception alike, so completion is signalled
                    // once per fetch.
                    safeCallComplete(callAsyncHandlePlugin);
                }
            });

        } catch (Exception e) {
            // Reached if starting the request throws; completion is still signalled.
            safeCallComplete(callAsyncHandlePlugin);
            e.printStackTrace();
        }
    }

    /**
     * A null callback is skipped.
     */
    public void safeCallComplete(AsyncHandleCallback callAsyncHandlePlugin) {
        if (callAsyncHandlePlugin != null) {
            callAsyncHandlePlugin.complete();
        }
    }

    private boolean isSuccessMtopResponse(RxMtopResponse<MetaXMtopResponse> mMtopResponse) {
        if(mMtopResponse == null) {
            return false;
        }
        if(!mMtopResponse.isReqSuccess) {
            return false;
        }
        if(mMtopResponse.result == null) {
            return false;
        }
        // keyResult must itself hold data.data.bodyList with enough entries.
        return isSuccessResponseJSON(mMtopResponse.result.keyResult);
    }

    public boolean isSuccessHttpResponse(RxHttpResponse<JSONObject> result) {
        if(result == null) {
            return false;
        }
        if(!result.isReqSuccess) {
            return false;
        }
        return isSuccessResponseJSON(result.result);
    }


    private boolean isSuccessResponseJSON(JSONObject json) {
        if(json == null) {
            return false;
        }
        JSONObject data = json.getJSONObject("data");
        if(data == null) {
            return false;
        }
        return isValidResponseData(data);
    }

    // Valid when data.bodyList holds at least the configured number of entries
    private boolean isValidResponseData(JSONObject data) {
        if(data == null) {
            return false;
        }
        // Descends one more level, so the list read sits at data.data.bodyList relative to the
        // argument.
        data = data.getJSONObject("data");
        if(data == null) {
            return false;
        }
        JSONArray bodyList = data.getJSONArray("bodyList");
        if(bodyList == null) {
            return false;
        }
        // For example, with a configured count of 3, a bodyList of 2 entries fails and one of 3
        // passes; a count of 0 accepts an empty list.
        int minCount = OrangeConfigCenterManager.getInstance().getValidHomeBodyListCount();
        return bodyList.size() >= minCount;
    }
}
