package com.telnenor.union.app.logger;

import telnenor.com.unwetaologger.base.ErrorContent;

import android.net.http.SslError;
import android.util.Log;

/**
 * Monitoring points of the web containers, one nested class per area; each point fills the
 * caller's ErrorContent with the error and writes it to the log.
 */
public class NewMonitorLogger {
    private static final String TAG = "NewMonitor";

    public static class WebView {

        public static void onReceivedError(String tag, ErrorContent errorContent, int errorCode, String description, String failingUrl) {
            errorContent.url = failingUrl;
            errorContent.errorCode = String.valueOf(errorCode);
            errorContent.errorMsg = description;
            Log.w(TAG, "WebView [" + tag + "] error " + errorCode + " " + description + ": " + failingUrl);
        }

        public static void onReceivedSslError(String tag, ErrorContent errorContent, com.uc.webview.export.WebView webView, SslError sslError) {
            errorContent.url = sslError != null ? sslError.getUrl() : (webView != null ? webView.getUrl() : null);
            errorContent.errorCode = sslError != null ? "ssl_" + sslError.getPrimaryError() : "ssl";
            errorContent.errorMsg = sslError != null ? sslError.toString() : null;
            Log.w(TAG, "WebView [" + tag + "] ssl error " + errorContent.errorCode + ": " + errorContent.url);
        }
    }
}
