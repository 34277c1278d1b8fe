/* Stand-in for the PHA container: the app's factory of container web views. */
package com.taobao.pha.core.ui.view;

import android.content.Context;

import java.util.Map;

public interface IWebViewFactory {
    IWebView createWebView(Context context, String url, Map<String, Object> params);
}
