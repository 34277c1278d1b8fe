/* Stand-in for the WindVane web container SDK: the container web view, a plain android.webkit.WebView. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVWebView extends WebView implements IWVWebView, Handler.Callback {

    public WVWebView(Context context) {
        this(context, null);
    }

    /** Starts with the container's own clients, so page events reach WVEventService. */
    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WVWebViewClient(context));
        setWebChromeClient(new WVWebChromeClient());
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    /** The view takes no messages of its own: a Handler built on it runs its posts as usual. */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
