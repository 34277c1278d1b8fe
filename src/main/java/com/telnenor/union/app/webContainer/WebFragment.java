package com.telnenor.union.app.webContainer;

import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A tab page that shows the web page of its "url" argument. Its clients are public so that a PHA
 * web view made for this page uses the same ones; when the PHA container gives the page up,
 * downgradeLoadUrl shows it as a plain web page.
 */
public class WebFragment extends Fragment {
    public WVUCWebViewClient fancyWebViewClient;
    public WVUCWebChromeClient fancyWebChromeClient;
    private WVUCWebView wvWebView;
    private String mUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        wvWebView = new WVUCWebView(inflater.getContext());
        wvWebView.getSettings().setJavaScriptEnabled(true);
        fancyWebViewClient = new WVUCWebViewClient(inflater.getContext());
        fancyWebChromeClient = new WVUCWebChromeClient(inflater.getContext());
        wvWebView.setWebViewClient(fancyWebViewClient);
        wvWebView.setWebChromeClient(fancyWebChromeClient);
        root.addView(wvWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(mUrl)) {
            wvWebView.loadUrl(mUrl);
        }
        return root;
    }

    /**
     * Loads the page without the PHA container (pha=false), in this page's own web view.
     */
    public void downgradeLoadUrl() {
        if (wvWebView != null && !TextUtils.isEmpty(mUrl)) {
            wvWebView.loadUrl(mUrl.replace("pha=true", "pha=false"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wvWebView != null) {
            ((ViewGroup) wvWebView.getParent()).removeView(wvWebView);
            wvWebView.destroy();
            wvWebView = null;
        }
    }
}
