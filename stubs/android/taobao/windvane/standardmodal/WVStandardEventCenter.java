/* Stand-in for the WindVane web container SDK: posts a named event with its data to the page. */
package android.taobao.windvane.standardmodal;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVStandardEventCenter {

    /** Dispatches a DOM event named eventName on the page's document; its "param" is the parsed JSON data. */
    public static void postNotificationToJS(IWVWebView webView, String eventName, String data) {
        if (webView == null || eventName == null) {
            return;
        }
        final String script = "(function(){var d=" + JSONObject.quote(data == null ? "{}" : data) + ",p;"
                + "try{p=JSON.parse(d);}catch(x){p=d;}"
                + "var e=document.createEvent('Events');"
                + "e.initEvent(" + JSONObject.quote(eventName) + ",false,false);"
                + "e.param=p;document.dispatchEvent(e);})()";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script));
        }
    }
}
