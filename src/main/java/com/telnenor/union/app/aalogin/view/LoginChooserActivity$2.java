/*
 * An image-loading listener that sets a loaded bitmap as the background of the activity's
 * mNewLayout. onLoadingComplete runs the superclass callback first, then wraps the bitmap in a
 * BitmapDrawable built with the activity's resources. When the static $ipChange holds an IpChange,
 * the call goes to ipc$dispatch instead, and ipc$super gives that path the superclass
 * onLoadingComplete.
 */
package com.telnenor.union.app.aalogin.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class LoginChooserActivity$2 extends SimpleImageLoadingListener {
    public static transient volatile IpChange $ipChange;
    public final LoginChooserActivity activity;

    public LoginChooserActivity$2(LoginChooserActivity loginChooserActivity) {
        this.activity = loginChooserActivity;
    }

    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onLoadingComplete(str, view, bitmap);
            // If the layout is still null or loading produced no bitmap, the current background
            // stays as it is.
            if (this.activity.mNewLayout != null && bitmap != null) {
                this.activity.mNewLayout.setBackground(new BitmapDrawable(this.activity.getResources(), bitmap));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("onLoadingComplete.(Ljava/lang/String;Landroid/view/View;Landroid/graphics/Bitmap;)V", new Object[]{this, str, view, bitmap});
    }

    // Routes hot-patched code back to the superclass implementation
    public static Object ipc$super(LoginChooserActivity$2 target, String methodName, Object... args) {
        try {
            // A matching hash passes args[0], args[1] and args[2], cast to String, View and
            // Bitmap, to the superclass onLoadingComplete; any other name raises
            // InstantReloadException.
            if (methodName.hashCode() != -591971357) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/union/app/aalogin/view/LoginChooserActivity$2"));
            }
            target.super$onLoadingComplete((String) args[0], (View) args[1], (Bitmap) args[2]);
            return null;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows the Throwable unwrapped, checked exceptions included.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onLoadingComplete(String str, View view, Bitmap bitmap) {
        super.onLoadingComplete(str, view, bitmap);
    }
}
