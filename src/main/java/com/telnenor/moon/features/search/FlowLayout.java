/*
 * Places the visible children in rows from the left edge and wraps a child to a new row when it
 * would pass the right padding. onMeasure and onLayout walk the children with the same wrapping
 * test, so both steps put each child in the same row and slot as long as the width stays the same.
 * onLayout reads the sizes that onMeasure stored and does not measure again. The layout-params
 * overrides make every child carry MarginLayoutParams, which both passes cast to without a check.
 */
package com.telnenor.moon.features.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child would pass the
 * right edge. Children keep their margins, and a fixed gap separates neighbours and rows.
 */
public class FlowLayout extends ViewGroup {
    private final int mSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 8dp gap becomes pixels once, and the cast truncates, so a density of 2.0 gives 16 px
        // and a density of 1.5 gives 12 px.
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no right limit, so every visible child stays in the
        // first row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The child is measured against the whole width of this view, so a child wider than
            // one row still fits its row as the first and only child there.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child that does not fit goes to a new row, unless it is the first in its row.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += childWidth;
            // usedWidth is recorded before the gap is added, so no trailing gap is counted; with
            // no padding, two 100 px children and a 16 px gap give 100 and then 216.
            usedWidth = Math.max(usedWidth, x);
            x += mSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // An exact width is kept as given; otherwise the widest row plus the right padding is
        // used, and resolveSize clamps that to an at-most limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        // y is the top of the last row, so the last row's height and the bottom padding complete
        // the height; with no visible children this is just the two paddings.
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row limit now comes from the width that was actually assigned, with the same right
        // padding as in measuring.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            // The slot begins where the wrapping left x, and the child's left and top margins push
            // it inside that slot.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth + mSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any params that are not MarginLayoutParams fail this check, and ViewGroup then converts
        // them through generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
