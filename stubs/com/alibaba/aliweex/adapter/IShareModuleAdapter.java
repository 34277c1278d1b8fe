/* Stand-in for the Weex container SDK: the app's share handler for the share module. */
package com.alibaba.aliweex.adapter;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

public interface IShareModuleAdapter {
    void doShare(Context context, String shareObject, JSCallback callback);
}
