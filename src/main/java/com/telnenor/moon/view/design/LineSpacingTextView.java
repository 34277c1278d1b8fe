/*
 * Gives text views line spacing that makes each line one and a half times the text size tall. The
 * spacing is set once, at construction. Every constructor chains to the three-argument one, which
 * calls initViews. When the shared static $ipChange hook is non-null, initViews hands the call to
 * that hook instead of running its own body.
 */
package com.telnenor.moon.view.design;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LineSpacingTextView extends AppCompatTextView {
    /**
     * Shared by every instance; when non-null, initViews passes its signature string and this to
     * ipc$dispatch and skips the local spacing code.
     */
    public static transient volatile IpChange $ipChange;

    public LineSpacingTextView(Context context) {
        this(context, null);
    }

    public LineSpacingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Example: a 40 px text size and a 47 px line height give 60 − 47 = 13 px of added spacing, so
     * lines are 60 px. This runs only from the constructor, so a later text size change keeps the
     * old spacing.
     */
    private void initViews() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initViews.()V", new Object[]{this});
        } else {
            // extra spacing so each line is 1.5 times the text size tall
            this.setLineSpacing(this.getTextSize() * 1.5F - (float) this.getLineHeight(), 1.0F);
        }
    }

    /**
     * Always throws: it builds an InstantReloadException naming the requested method and its hash,
     * and rethrows it unchecked through rethrow$. A null name fails in hashCode, and that error is
     * rethrown the same way.
     */
    public static Object ipc$super(LineSpacingTextView view, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/telnenor/moon/view/design/LineSpacingTextView"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Never returns. The unchecked cast lets any Throwable, checked or not, leave without a throws
     * clause. The RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
