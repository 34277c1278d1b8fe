/*
 * A clickable text span tied to a LoginChooserActivity. When tapped, it opens its stored URL
 * through the activity's goToPageNotNeedHome, and it also styles the linked text. The newDrawState
 * flag chooses the style: underlined in color lx when false, not underlined in color i6 when true.
 * Each overridden method first reads the static $ipChange field. If that field holds an IpChange,
 * the call goes to ipc$dispatch with the method signature and arguments, and ipc$super lets that
 * path reach the superclass updateDrawState.
 */
package com.telnenor.union.app.aalogin.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LoginChooserActivity$1 extends ClickableSpan {
    public static transient volatile IpChange $ipChange;
    public final LoginChooserActivity activity;
    public final String jumpUrl;
    public final boolean newDrawState;

    public LoginChooserActivity$1(LoginChooserActivity loginChooserActivity, String str, boolean z) {
        this.activity = loginChooserActivity;
        this.jumpUrl = str;
        this.newDrawState = z;
    }

    public void onClick(@NonNull View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.activity.goToPageNotNeedHome(this.jumpUrl);
        } else {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    public void updateDrawState(@NonNull TextPaint textPaint) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.updateDrawState(textPaint);
            // Underline and color lx are the defaults; the newDrawState branch replaces both
            // before the single setColor call below.
            int color = this.activity.getResources().getColor(R.color.lx);
            textPaint.setUnderlineText(true);
            if (this.newDrawState) {
                textPaint.setUnderlineText(false);
                color = this.activity.getResources().getColor(R.color.i6);
            }
            textPaint.setColor(color);
            return;
        }
        ipChange.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, textPaint});
    }

    // Routes hot-patched code back to the superclass implementation
    public static Object ipc$super(LoginChooserActivity$1 target, String methodName, Object... args) {
        try {
            // Only one method name is routed: any name with a different hash raises
            // InstantReloadException, and a matching hash calls the superclass updateDrawState
            // with args[0] cast to TextPaint.
            if (methodName.hashCode() != -1038128277) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/union/app/aalogin/view/LoginChooserActivity$1"));
            }
            target.super$updateDrawState((TextPaint) args[0]);
            return null;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws the given Throwable unchecked; the RuntimeException return type lets callers write
     * throw rethrow$(...), so checked exceptions pass through unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
    }
}
