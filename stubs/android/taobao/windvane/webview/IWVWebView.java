/* Stand-in for the WindVane web container SDK: what the bridge needs of a web view. */
package android.taobao.windvane.webview;

import android.content.Context;

public interface IWVWebView {
    Context getContext();

    String getUrl();

    void evaluateJavascript(String script);
}
