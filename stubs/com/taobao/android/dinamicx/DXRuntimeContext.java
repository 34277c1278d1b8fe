/* Stand-in for the DinamicX runtime context: context, root view and data of a render. */
package com.taobao.android.dinamicx;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class DXRuntimeContext {
    private final Context context;
    private final DXRootView rootView;
    private final JSONObject data;

    public DXRuntimeContext(Context context, DXRootView rootView, JSONObject data) {
        this.context = context;
        this.rootView = rootView;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public DXRootView getRootView() {
        return rootView;
    }

    public JSONObject getData() {
        return data;
    }
}
