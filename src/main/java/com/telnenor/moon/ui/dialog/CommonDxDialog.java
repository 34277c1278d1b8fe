/*
 * Wraps a caller-supplied view in an inflated layout and shows it centred, at full screen width
 * and screen height, ignoring outside taps. All setup happens in the constructor, so the content
 * and window size are fixed once the dialog is built. onCreate only defers to Dialog. $ipChange
 * and ipc$super let a patch replace onCreate and still call the inherited one.
 */
package com.telnenor.moon.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.taobao.windvane.util.ScreenUtil;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CommonDxDialog extends Dialog {
    public static transient volatile IpChange $ipChange;

    /**
     * Activity the dialog was built with; it also supplies the inflater for the wrapper layout.
     */
    private final Activity mContext;
    private final ViewGroup rootView;

    public CommonDxDialog(@NonNull Activity context, View view) {
        super(context, R.style.oz);
        mContext = context;
        // The inflated root must be a ViewGroup, since the passed view is added to it as a child;
        // with a null parent, the XML root's own layout params are not applied.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cy, null);
        // The view must not already have a parent, or addView throws.
        rootView.addView(view);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);

        // 设置自身宽度和高度
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Height is set to the screen height in pixels from ScreenUtil rather than MATCH_PARENT,
        // while width uses MATCH_PARENT.
        int height = ScreenUtil.getScreenHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        w.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
    }

    // Routes patched calls to the superclass implementation, keyed by method signature hash
    public static Object ipc$super(CommonDxDialog dialog, String methodKey, Object... args) {
        try {
            // Only the inherited onCreate can be reached; any other key throws
            // InstantReloadException.
            if (methodKey.hashCode() != -641568046) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/telnenor/moon/ui/dialog/CommonDxDialog"));
            }
            dialog.super$onCreate((Bundle) args[0]);
            return null;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
