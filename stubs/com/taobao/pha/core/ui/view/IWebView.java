/* Stand-in for the PHA container: the web view the container drives, made by the app's factory. */
package com.taobao.pha.core.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;

import com.taobao.pha.core.controller.AppController;

import java.util.Map;

public interface IWebView {
    void loadUrl(String url, Map<String, String> headers);

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void stopLoading();

    void reload();

    boolean canGoBack();

    void goBack();

    float getScale();

    String getUrl();

    String getTitle();

    Bitmap getFavicon();

    int getProgress();

    int getContentHeight();

    void clearCache();

    void setWebChromeClient(IWebChromeClient client);

    void setWebViewClient(IWebViewClient client);

    void addJavascriptInterface(Object object, String name);

    View getView();

    void evaluateJavaScript(String script);

    void evaluateEventJavaScriptLegacyDeprecated(String eventName, String data);

    Context getContext();

    Bitmap getPageSnapshot();

    void injectJsEarly(String script);

    boolean isReady();

    void onPause();

    void onResume();

    void setOnScrollChangeListener(OnScrollChangeListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChange(Configuration config);

    int getScrollY();

    String getUserAgentString();

    void setUserAgentString(String userAgent);

    void setAppController(AppController controller);

    void destroy();

    void onVisibilityChange(boolean visible);
}
