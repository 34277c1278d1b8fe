/* Stand-in for the DinamicX container engine: renders nothing; holds its context and business type. */
package com.taobao.android.dxcontainer;

import android.content.Context;

public class DXContainerEngine {
    private final Context context;
    private final String bizType;

    public DXContainerEngine(Context context, String bizType) {
        this.context = context;
        this.bizType = bizType;
    }

    public Context getContext() {
        return context;
    }

    public String getBizType() {
        return bizType;
    }
}
