/*
 * A LinearLayout that fills itself from the layout R.layout.h_ as soon as it is constructed. All
 * three constructors chain to the three-argument one, so initViews runs once for each new panel.
 * When the static $ipChange hook holds a patch, initViews passes the call to it instead of
 * inflating.
 */
package com.telnenor.union.app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SharePanel extends LinearLayout {
    /**
     * Static patch hook read on each initViews call. A null value fails the instanceof test, so
     * the built-in code runs.
     */
    public static transient volatile IpChange $ipChange;

    public SharePanel(Context context) {
        this(context, null);
    }

    public SharePanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharePanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initViews.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            // Passing this as the root makes the inflated views children of this panel rather than
            // a separate tree.
            inflate(context, R.layout.h_, this);
        }
    }

    // Hot-patch entry for superclass calls; this class exposes none.
    public static Object ipc$super(SharePanel instance, String methodName, Object... args) {
        try {
            // No method name is matched here: every call ends in an InstantReloadException naming
            // the method and its hash, and rethrow$ passes it on.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/union/app/share/SharePanel"));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked generic cast lets any Throwable, checked or not, leave without a throws
     * clause. It never returns, so the RuntimeException return type only allows callers to write
     * "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
