/* Stand-in for the Weex engine: base of native modules; mWXSDKInstance is the calling page. */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
