/*
 * Shows a URL in a bottom-anchored web view dialog whose height and share text come from the URL's
 * query parameters, and tracks showing, dismissing and a bottom button click. onCreate sizes the
 * window and attaches the first web view. dismiss() destroys that view and clears mWebView, so a
 * later show() builds a new one in the kept container. The bottom button fetches share text,
 * copies it, submits a share task through WebViewDialog$1 and closes the dialog without the
 * dismiss hit.
 */
package com.telnenor.moon.ui.dialog;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.util.ScreenUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.network.FetchShareTextRequest;
import com.telnenor.moon.network.ShareSubmitRequest;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.CommonUtils;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.utils.UnionLensUtil;

import java.util.Map;

public class WebViewDialog extends Dialog {

    /**
     * Fraction of screen height used when popupAspectRatio is missing or not a number.
     */
    private static final double DEFAULT_DIALOG_HEIGHT_RATIO = 0.75;
    public WebViewDialog(Context context, String url) {
        super(context, R.style.oz);
        mContext = context;
        mUrl = url;
        // An outside tap dismisses with dismissType still at its default "outSide".
        setCanceledOnTouchOutside(true);
    }

    private final Context mContext;
    private final String mUrl;
    /**
     * Cleared by the bottom button just before it dismisses, so that close is not reported as
     * dismissClick.
     */
    private boolean isUserOperation = true;
    private String dismissType = "outSide";
    private String popupAspectRatio;
    private String shareText;
    private WVUCWebView mWebView;
    private FrameLayout mWebContainer;

    @Override
    public void onBackPressed() {
        dismissType = "back";
        super.onBackPressed();
    }

    @Override
    public void show() {
        super.show();
        // On first show, onCreate runs inside super.show() and has already attached a view; this
        // branch rebuilds it after a dismiss destroyed it.
        if (mWebView == null && mWebContainer != null) {
            attachWebView();
        }
        Map<String, String> params = UnionLensUtil.getUrlQueryParams(mUrl);
        IUTAction actionService = UNWManager.getInstance().getService(IUTAction.class);
        if(actionService != null){
            actionService.expoTrack("Page_Detail_Dialog", "Page_Detail_Dialog_show", null, null,params);
        }
    }

    @Override
    public void dismiss() {
        // The web view is removed from its parent before destroy(), and the field is nulled so
        // show() knows to create a new one.
        super.dismiss();
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        if(isUserOperation){
            Map<String, String> params = UnionLensUtil.getUrlQueryParams(mUrl);
            params.put("dismissType", dismissType);
            UTHelper.sendControlHit("Page_Detail_Dialog", "dismissClick", params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.df, null);
        setContentView(view);
        FrameLayout webViewContainer = view.findViewById(R.id.aaa);
        TextView shareTextView = view.findViewById(R.id.a10);
        LinearLayout bottomLayout = view.findViewById(R.id.a0x);

        Uri uri = Uri.parse(mUrl);
        if(uri != null){
            popupAspectRatio = uri.getQueryParameter("popupAspectRatio");
            shareText = uri.getQueryParameter("popupShareAmount");
        }

        double ratio;
        try {
            // A null parameter makes parseDouble throw too, so missing and bad values both fall
            // back. For example, a screen height of 2000 px gives 1500 px by default and 1200 px
            // for "0.6".
            ratio = Double.parseDouble(popupAspectRatio);
        } catch (Exception e){
            ratio = DEFAULT_DIALOG_HEIGHT_RATIO;
        }

        if (getWindow()!= null) {
            final WindowManager.LayoutParams params = getWindow().getAttributes();
            final int width = ScreenUtil.getScreenWidth();
            final int height = ScreenUtil.getScreenHeight();
            //传入的popupAspectRatio是dialog高度/屏幕高度
            params.width = width;
            params.height = (int) (height * ratio);
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setWindowAnimations(R.style.p2);
        }


        // attachWebView adds to mWebContainer, so the container must be stored before the call.
        mWebContainer = webViewContainer;
        attachWebView();
        if(!TextUtils.isEmpty(shareText)){
            shareTextView.setText(shareText);
        }
        bottomLayout.setOnClickListener(view1 -> {
            Map<String, String> params = UnionLensUtil.getUrlQueryParams(mUrl);
            UTHelper.sendControlHit("Page_Detail_Dialog", "bottomButtonClick", params);
            FetchShareTextRequest fetchShareTextRequest = new FetchShareTextRequest();
            // The clipboard toast appears only when copying succeeds, but the submit request is
            // sent for any non-empty content; empty content does neither.
            fetchShareTextRequest.requestByParams(params, content -> {
                if(!TextUtils.isEmpty(content)){
                    if(CommonUtils.copyToClipboard(content)){
                        ToastUtil.showToast(MoonApplication.sApplication, "分享文案和淘口令已复制");
                    }
                    // Here this is the dialog, since lambdas do not rebind it.
                    new ShareSubmitRequest().sendRequest(new WebViewDialog$1(this));
                }
                return null;
            });
            // Dismiss runs right after requestByParams returns, without waiting for the content
            // callback.
            isUserOperation = false;
            dismiss();
        });
    }

    private void attachWebView() {
        // Built with the constructor's Context and sized to fill the container; needs
        // mWebContainer set by onCreate.
        WVUCWebView webView = mWebView = new WVUCWebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // never load http content into https pages
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(mUrl);
    }
}
