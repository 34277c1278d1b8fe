/*
 * Shows a toolbar's title in a TextView that it adds and centers itself. The background, text size
 * and text color come from resources. Every constructor chains to the three-argument one, which
 * calls initViews. initViews adds the TextView, stores it in mTitleView, then reads an optional
 * title string resource from the layout attributes. setTitle(String) writes into mTitleView, so it
 * needs initViews to have run first. A non-null static $ipChange sends initViews and setTitle to
 * its ipc$dispatch instead of their bodies.
 */
package com.telnenor.moon.view.design;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TitleToolbar extends Toolbar {
    public static transient volatile IpChange $ipChange;
    /**
     * Centered title view created by initViews; it is the only target of setTitle(String).
     */
    private TextView mTitleView;

    public TitleToolbar(Context context) {
        this(context, null);
    }

    public TitleToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context, attrs);
    }

    private void initViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initViews.(Landroid/content/Context;Landroid/util/AttributeSet;)V", new Object[]{this, context, attrs});
        } else {
            this.setBackground(ContextCompat.getDrawable(context, R.drawable.ix));
            TextView titleTextView = new TextView(context);
            // -2 means wrap content for width and height; Gravity.CENTER centers the title within
            // the toolbar.
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(-2, -2, Gravity.CENTER);
            // The dimension is already converted to whole pixels, so it is applied in
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)context.getResources().getDimensionPixelOffset(R.dimen.gy));
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.kc));
            this.addView(titleTextView, params);
            this.mTitleView = titleTextView;
            // attrs is null when the view is built from code through the one-argument constructor,
            // so no title is looked up.
            if (attrs != null) {
                TypedArray typedArray = null;

                try {
                    // A one-entry attribute array, so the value is read at index 0. The -1 default
                    // covers the attribute being absent.
                    int[] attr = new int[]{R.attr.tl};
                    typedArray = context.obtainStyledAttributes(attrs, attr);
                    int titleTextRes = typedArray.getResourceId(0, -1);
                    // Only a positive id counts as a title resource; the -1 default and 0 leave
                    // the title empty.
                    if (titleTextRes > 0) {
                        this.setTitle(this.getResources().getString(titleTextRes));
                    }
                } catch (Exception e) {
                    // a failed attribute lookup leaves the title unset
                } finally {
                    // Runs even when the lookup throws. typedArray stays null if
                    // obtainStyledAttributes itself failed, so nothing is recycled then.
                    if (typedArray != null) {
                        typedArray.recycle();
                    }
                }

            }
        }
    }

    /**
     * This overloads rather than overrides Toolbar's setTitle(CharSequence), so only calls made
     * with a String argument reach mTitleView. Calls made with a CharSequence go to the built-in
     * title instead.
     */
    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.mTitleView.setText(title);
        }
    }

    /**
     * Always throws an InstantReloadException naming the requested method, rethrown unchecked
     * through rethrow$.
     */
    public static Object ipc$super(TitleToolbar toolbar, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/telnenor/moon/view/design/TitleToolbar"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Never returns; it throws any Throwable unchecked so that callers can write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
