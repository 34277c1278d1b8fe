/*
 * Shows a web page in a bottom-anchored dialog and tracks its show and dismiss events. onCreate
 * inflates the layout and sizes the window to the full screen width. Its height is a fraction of
 * the screen height, taken from the URL's popupAspectRatio query parameter. onCreate then attaches
 * a WVUCWebView. dismiss removes and destroys the web view, and show creates a new one when the
 * dialog is reopened. dismissType records how the dialog closed: back press, a close URL seen by
 * CommonDrawerDialog$1, or its initial "outSide". It is sent with a dismiss hit unless the bottom
 * button closed the dialog.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telnenor.moon.R;
import com.telnenor.moon.usertrack.UTHelper;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class CommonDrawerDialog extends Dialog {

    /**
     * Fraction of screen height used when the URL has no parseable popupAspectRatio; a 2000 px
     * tall screen gives a 1500 px dialog.
     */
    private static final double DEFAULT_DIALOG_HEIGHT_RATIO = 0.75;
    public static transient volatile IpChange $ipChange;

    private final Context mContext;
    private final String mUrl;
    /**
     * Cleared by the bottom button before its dismiss() and never set back to true, so that
     * dismiss and any later one skip the dismissClick hit.
     */
    private boolean isUserOperation = true;
    /**
     * Reason sent with the dismiss hit. It is public so CommonDrawerDialog$1 can set it before
     * dismissing. It is not reset between shows.
     */
    public String dismissType = "outSide";
    private String popupAspectRatio;
    /**
     * Only the three-argument constructor changes this; onCreate shows or hides the close layout
     * from it.
     */
    private boolean isShowClose = true;
    /**
     * Set in onCreate; while it is null, show() does not attach a web view.
     */
    private FrameLayout mWebContainer;
    /**
     * Non-null only while the dialog holds a live web view; dismiss destroys it and clears this
     * field.
     */
    private WVUCWebView mWebView;

    public CommonDrawerDialog(Context context, String url) {
        super(context, R.style.oz);
        mContext = context;
        mUrl = url;
        // Outside taps cancel the dialog, which then goes through dismiss() with whatever
        // dismissType currently holds.
        setCanceledOnTouchOutside(true);
    }

    public CommonDrawerDialog(Context context, String url, boolean isShowClose) {
        super(context, R.style.oz);
        mContext = context;
        mUrl = url;
        this.isShowClose = isShowClose;
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onBackPressed() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }

        // Set before super.onBackPressed(), which cancels and so dismisses the dialog, so the
        // dismiss hit reports "back".
        dismissType = "back";
        super.onBackPressed();
    }

    @Override
    public void show() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }

        super.show();
        // On the first show, super.show() runs onCreate, which already attaches a web view. This
        // branch only re-attaches one after dismiss() destroyed the previous one.
        if (mWebView == null && mWebContainer != null) {
            attachWebView();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("url", mUrl);
        // Exposure tracking is skipped when no IUTAction service is registered.
        IUTAction iutAction = UNWManager.getInstance().getService(IUTAction.class);
        if (iutAction != null) {
            iutAction.expoTrack("Page_CommonDrawer_Dialog", "Page_CommonDrawer_Dialog_show", null, null, params);
        }
    }

    @Override
    public void dismiss() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
            return;
        }

        super.dismiss();
        // The web view is removed from its container before it is destroyed, so a later show()
        // adds a fresh one to an empty container.
        if (mWebView != null) {
            if (mWebContainer != null) {
                mWebContainer.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        // Only dismisses not started by the bottom button are reported, with the current
        // dismissType.
        if (isUserOperation) {
            HashMap<String, String> params = new HashMap<>();
            params.put("url", mUrl);
            params.put("dismissType", dismissType);
            UTHelper.sendControlHit("Page_CommonDrawer_Dialog", "dismissClick", params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.cx, null);
        setContentView(rootView);

        final FrameLayout webContainer = ((FrameLayout) findViewById(R.id.aaa));
        final LinearLayout bottomLayout = ((LinearLayout) findViewById(R.id.gz));
        final LinearLayout closeLayout = ((LinearLayout) findViewById(R.id.si));

        if (isShowClose) {
            closeLayout.setVisibility(View.VISIBLE);
        } else {
            closeLayout.setVisibility(View.GONE);
        }

        // If the parameter is absent, popupAspectRatio stays null. Double.parseDouble then throws
        // and the default ratio is kept.
        Uri uri = Uri.parse(mUrl);
        if (uri != null) {
            popupAspectRatio = uri.getQueryParameter("popupAspectRatio");
        }
        double popupAspectRatioD = DEFAULT_DIALOG_HEIGHT_RATIO;
        try {
            popupAspectRatioD = Double.parseDouble(popupAspectRatio);
        } catch (Exception e) {
            // missing or malformed ratio: keep the default height ratio
        }

        Window w = getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            int width = ScreenUtil.getScreenWidth();
            int height = ScreenUtil.getScreenHeight();
            lp.width = width;
            // For example, popupAspectRatio=0.5 on a 2000 px tall screen gives a 1000 px window
            // pinned to the bottom; the cast truncates any fraction of a pixel.
            lp.height = (int) (height * popupAspectRatioD);
            lp.gravity = Gravity.BOTTOM;
            w.setAttributes(lp);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setWindowAnimations(R.style.p2);
        }

        // Must be stored before attachWebView, which adds the web view to this container.
        mWebContainer = webContainer;
        attachWebView();

        bottomLayout.setOnClickListener(v -> {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("lambda$onCreate$0.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("url", mUrl);
            UTHelper.sendControlHit("Page_CommonDrawer_Dialog", "bottomButtonClick", params);
            // Cleared before dismiss() so the bottomButtonClick hit is not followed by a
            // dismissClick hit.
            isUserOperation = false;
            dismiss();
        });
    }

    private void attachWebView() {
        WVUCWebView webView = new WVUCWebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The web view is sized to fill the container.
        mWebContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        webView.loadUrl(mUrl);
        // Each new web view gets its own client bound to this dialog, so close URLs reaching it
        // dismiss this dialog.
        webView.setWebViewClient(new CommonDrawerDialog$1(this, getContext()));
        mWebView = webView;
    }

    // Routes patched calls to the superclass implementations, keyed by method signature hash
    public static Object ipc$super(CommonDrawerDialog dialog, String methodKey, Object... args) {
        try {
            // Each case forwards to the matching super$ helper; an unknown key throws
            // InstantReloadException.
            switch (methodKey.hashCode()) {
                case -1373052399:
                    dialog.super$dismiss();
                    return null;
                case -641568046:
                    dialog.super$onCreate((Bundle) args[0]);
                    return null;
                case -340027132:
                    dialog.super$show();
                    return null;
                case 143326307:
                    dialog.super$onBackPressed();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodKey, Integer.valueOf(methodKey.hashCode()), "com/telnenor/moon/ui/dialog/CommonDrawerDialog"));
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$dismiss() {
        super.dismiss();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$show() {
        super.show();
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
