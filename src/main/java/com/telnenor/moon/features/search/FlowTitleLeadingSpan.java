package com.telnenor.moon.features.search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents the first line of a title by a fixed width, leaving room for an icon drawn at its start;
 * the following lines use the full width.
 */
public class FlowTitleLeadingSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
    private final int mFirstLineMargin;

    public FlowTitleLeadingSpan(int firstLineMargin) {
        mFirstLineMargin = firstLineMargin;
    }

    @Override
    public int getLeadingMarginLineCount() {
        return 1;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return first ? mFirstLineMargin : 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
    }
}
