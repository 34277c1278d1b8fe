/*
 * A ViewPager whose onInterceptTouchEvent returns false, so it never takes a gesture away from a
 * child view that is handling it. When $ipChange is set, that decision comes from ipc$dispatch
 * instead.
 */
package com.telnenor.moon.features.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * @desc : 不拦截的viewPager
 */
public class DisInterceptViewPager extends ViewPager {
    public static transient volatile IpChange $ipChange;

    public DisInterceptViewPager(@NonNull Context context) {
        super(context);
    }

    public DisInterceptViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // Super-call dispatcher used by the hot-patch runtime; no super methods are exposed
    public static Object ipc$super(DisInterceptViewPager pager, String name, Object... args) {
        // No names are handled, so every call ends in an InstantReloadException that names the
        // requested method and its hash code.
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/telnenor/moon/features/home/view/DisInterceptViewPager"));
        } catch (Throwable thrown) {
            // rethrow$ lets the exception escape without a throws clause.
            throw rethrow$(thrown);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev});
        }

        // Returning false for every event, including ACTION_DOWN, means the pager's own swipe
        // handling only sees touches that no child consumed.
        return false;
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown unchanged.
     * The RuntimeException return type only lets callers write throw rethrow$(...), since the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
