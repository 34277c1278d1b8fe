/*
 * Adds a fixed right gap after each RecyclerView item except the last, so no trailing space
 * follows the final item.
 */
package com.telnenor.union.app.share;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;

    private final int mRightMarginPixels;

    public MarginItemDecoration(int rightMarginPixels) {
        mRightMarginPixels = rightMarginPixels;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$State;)V", new Object[]{this, outRect, view, parent, state});
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            // Without an adapter the last position cannot be known, so every item gets the gap.
            outRect.right = mRightMarginPixels;
            return;
        }
        // For example, with 5 items and 16 pixels, positions 0 to 3 get right = 16 and position 4
        // gets 0. An empty adapter gives -1 here, which matches a view whose adapter position is
        // RecyclerView.NO_POSITION.
        int lastItemPosition = adapter.getItemCount() - 1;
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == lastItemPosition) {
            outRect.right = 0;
        } else {
            outRect.right = mRightMarginPixels;
        }
    }

    /**
     * No method signature is matched, so any call throws InstantReloadException naming the
     * signature and its hash code.
     */
    public static Object ipc$super(MarginItemDecoration decoration, String methodSignature, Object... args) {
        try {
            methodSignature.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/telnenor/union/app/share/MarginItemDecoration"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
