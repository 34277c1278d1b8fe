/* Stand-in for the WindVane web container SDK: delivers a plugin's answer to its caller. */
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {
    private final IWVWebView webView;
    private final String token;
    private final String objectName;
    private final String methodName;
    private final IJsApiSucceedCallBack succeedCallBack;
    private final IJsApiFailedCallBack failedCallBack;

    public WVCallBackContext(IWVWebView webView, String token, String objectName, String methodName,
                             IJsApiSucceedCallBack succeedCallBack, IJsApiFailedCallBack failedCallBack) {
        this.webView = webView;
        this.token = token;
        this.objectName = objectName;
        this.methodName = methodName;
        this.succeedCallBack = succeedCallBack;
        this.failedCallBack = failedCallBack;
    }

    public IWVWebView getWebview() {
        return webView;
    }

    public void success() {
        success(new WVResult());
    }

    public void success(WVResult result) {
        result.setRetIfAbsent(WVResult.SUCCESS);
        success(result.toJsonString());
    }

    /**
     * The answer goes to the native success callback when there is one, else to the page as a
     * "wvcallback" DOM event carrying the call's token.
     */
    public void success(String result) {
        TaoLog.d("WVCallBackContext", objectName + "." + methodName + " success: " + result);
        if (succeedCallBack != null) {
            succeedCallBack.succeed(result);
        } else {
            answerPage(true, result);
        }
    }

    public void error(WVResult result) {
        result.setRetIfAbsent(WVResult.FAILED);
        String json = result.toJsonString();
        TaoLog.d("WVCallBackContext", objectName + "." + methodName + " error: " + json);
        if (failedCallBack != null) {
            failedCallBack.fail(json);
        } else {
            answerPage(false, json);
        }
    }

    private void answerPage(boolean success, String result) {
        if (webView == null) {
            return;
        }
        final String script = "(function(){var e=document.createEvent('Events');"
                + "e.initEvent('wvcallback',false,false);"
                + "e.token=" + JSONObject.quote(String.valueOf(token)) + ";"
                + "e.success=" + success + ";"
                + "e.data=" + JSONObject.quote(String.valueOf(result)) + ";"
                + "document.dispatchEvent(e);})()";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script));
        }
    }
}
