/*
 * Routes a web page's navigation for the drawer dialog. Each URL load is checked with
 * TaoBaoUrlFilter.isHitCloseWindow. A hit records "moonClose" as the dialog's dismissType and
 * dismisses the dialog instead of loading the page. Other URLs fall through to the
 * WVUCWebViewClient default, which ipc$super and super$shouldOverrideUrlLoading also keep
 * reachable for a patch installed in $ipChange.
 */
package com.telnenor.moon.ui.dialog;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebView;

public class CommonDrawerDialog$1 extends WVUCWebViewClient {
    /**
     * When non-null, shouldOverrideUrlLoading hands its arguments to this object's ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Dialog whose dismissType and dismiss() are driven by close-window URLs; set once in the
     * constructor.
     */
    public final CommonDrawerDialog drawerDialog;

    public CommonDrawerDialog$1(CommonDrawerDialog commonDrawerDialog, Context context) {
        super(context);

        this.drawerDialog = commonDrawerDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String str) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, view, str})).booleanValue();
        }

        // Returning true marks the navigation as handled, so the close URL is never loaded.
        // dismissType is set before dismiss() so that the dismiss tracking reports "moonClose".
        if (TaoBaoUrlFilter.isHitCloseWindow(str)) {
            drawerDialog.dismissType = "moonClose";
            drawerDialog.dismiss();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, str);
    }

    // Routes patched calls to the superclass implementation, keyed by method signature hash
    public static Object ipc$super(CommonDrawerDialog$1 client, String methodKey, Object... args) {
        try {
            // Only one patched method is supported here; any other key fails with
            // InstantReloadException.
            if (methodKey.hashCode() != -623958539) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/telnenor/moon/ui/dialog/CommonDrawerDialog$1"));
            }
            boolean overridden = client.super$shouldOverrideUrlLoading((WebView) args[0], (String) args[1]);
            return Boolean.valueOf(overridden);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static ipc$super access to the inherited implementation, which it cannot reach
     * through super itself.
     */
    private boolean super$shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
