package com.telnenor.moon.features.home.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid: an outer margin on each side of the grid, and fixed gaps between
 * columns and between rows. Every column keeps the same width.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;
    private final int mColumnSpace;
    private final int mRowSpace;

    public GridSpaceDecoration(int left, int top, int right, int bottom, int columnSpace, int rowSpace) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        mColumnSpace = columnSpace;
        mRowSpace = rowSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (state.getItemCount() - 1) / spanCount;

        // Every cell gives up the same width to the two outer margins and the gaps between
        // columns, so the columns stay equally wide; neighbours' offsets add up to one gap.
        int total = mLeft + mRight + (spanCount - 1) * mColumnSpace;
        outRect.left = mLeft + column * mColumnSpace - column * total / spanCount;
        outRect.right = (column + 1) * total / spanCount - mLeft - column * mColumnSpace;
        outRect.top = row == 0 ? mTop : mRowSpace;
        outRect.bottom = row == lastRow ? mBottom : 0;
    }
}
