/*
 * Stand-in for the pull-to-refresh library's over-scroll helper. The header here is not moved by
 * over-scroll (pulls are handled by the layout's touch events), so this has no effect.
 */
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {
    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
    }
}
