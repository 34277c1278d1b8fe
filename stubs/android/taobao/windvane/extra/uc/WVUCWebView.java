/* Stand-in for the WindVane web container SDK: the UC-based container web view (an android.webkit.WebView). */
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import com.uc.webview.export.WebView;

public class WVUCWebView extends WebView implements IWVWebView {
    private static final String EMPTY_PAGE_CHECK = "(function(){var b=document.body;"
            + "return (!b||(b.innerText||'').trim().length==0&&b.getElementsByTagName('img').length==0)?'1':'0';})()";

    public interface whiteScreenCallback {
        void isPageEmpty(String result);
    }

    /** Starts with the container's own clients, so page events reach WVEventService. */
    public WVUCWebView(Context context) {
        super(context);
        setWebViewClient(new WVUCWebViewClient(context));
        setWebChromeClient(new WVUCWebChromeClient(context));
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    public View getView() {
        return this;
    }

    public void refresh() {
        reload();
    }

    public void clearCache() {
        clearCache(true);
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    /** Runs the script in the current page at once. */
    public void injectJsEarly(String script) {
        evaluateJavascript(script);
    }

    /** Asks the page whether it shows nothing; the answer is the JSON string "\"1\"" for empty, "\"0\"" otherwise. */
    public void isPageEmpty(whiteScreenCallback callback) {
        evaluateJavascript(EMPTY_PAGE_CHECK, value -> {
            if (callback != null) {
                callback.isPageEmpty(value);
            }
        });
    }

    /** No file chooser or other page request waits for an activity result in this stand-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
