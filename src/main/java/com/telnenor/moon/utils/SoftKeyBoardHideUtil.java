package com.telnenor.moon.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the content of a screen that draws under the status bar above the soft keyboard: when the
 * visible part of the window shrinks (keyboard shown), the content's height follows it, and it is
 * given back when the keyboard hides.
 */
public class SoftKeyBoardHideUtil {
    private final View mChildOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftKeyBoardHideUtil(activity);
    }

    private SoftKeyBoardHideUtil(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) {
            return;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // A quarter of the screen gone is taken as the keyboard, less as a bar or insets.
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            params.height = usableHeightNow;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
