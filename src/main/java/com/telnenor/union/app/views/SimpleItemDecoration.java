/*
 * Adds a fixed pixel gap above every RecyclerView item and the same gap below the last item, so
 * the list has even spacing and padding at both ends. RecyclerView calls getItemOffsets for each
 * child during layout. When the static $ipChange hook is set, each method hands its arguments to
 * that hook instead, and ipc$super lets the hook still reach the base-class getItemOffsets.
 */
package com.telnenor.union.app.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * When non-null, each method passes itself and its arguments to ipc$dispatch under its
     * signature string and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Used as-is as a pixel value for both the top and bottom insets; no unit conversion happens
     * here.
     */
    private final int mOffsetInPixels;

    public SimpleItemDecoration(int offset) {
        super();
        mOffsetInPixels = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // The base call clears outRect first, so only top and possibly bottom end up non-zero.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = mOffsetInPixels;
        // Example: with 5 items, only the view at adapter position 4 (5 - 1) also gets a bottom
        // gap.
        if (parent.getAdapter() != null && parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view)) {
            outRect.bottom = mOffsetInPixels;
        }
    }

    /**
     * The hook uses this to run the superclass getItemOffsets; any method name whose hash differs
     * from the single accepted value raises InstantReloadException naming the method and the
     * class.
     */
    public static Object ipc$super(SimpleItemDecoration decoration, String methodName, Object... args) {
        try {
            if (methodName.hashCode() != -2066002230) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/union/app/views/SimpleItemDecoration"));
            }
            decoration.super$getItemOffsets((Rect) args[0], (View) args[1], (RecyclerView) args[2], (RecyclerView.State) args[3]);
            return null;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws any Throwable, checked ones included, unwrapped via a generic cast; the
     * RuntimeException return type only lets callers write "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
