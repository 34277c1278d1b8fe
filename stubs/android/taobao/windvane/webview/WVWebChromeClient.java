/* Stand-in for the WindVane web container SDK: chrome client of WVWebView. */
package android.taobao.windvane.webview;

import android.webkit.WebChromeClient;

public class WVWebChromeClient extends WebChromeClient {
}
