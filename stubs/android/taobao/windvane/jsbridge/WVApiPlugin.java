/* Stand-in for the WindVane web container SDK: base of the bridge plugins that pages call. */
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

public abstract class WVApiPlugin {
    protected Context mContext;
    protected IWVWebView mWebView;

    /** Binds the plugin to the page that calls it. */
    public void initialize(Context context, IWVWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /** Returns whether the plugin handles the action; the answer goes through the callback. */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
