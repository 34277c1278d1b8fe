/*
 * Bottom popup for a share menu that inflates the popview_share layout and gives each direct child
 * of the menu group the caller's click listener. It spans the screen width, wraps its content
 * height, is focusable and animates with the AnimBottom style.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telnenor.moon.R;

/**
 * PopWindow
 */
public class PopWindowView extends PopupWindow {

    private View mPopView;
    private ViewGroup mMenuView;

    public PopWindowView(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.popview_share,
                null);
        mMenuView = (ViewGroup) mPopView
                .findViewById(R.id.popview_menu);
        // Only direct children are wired, so views nested inside a child get no listener.
        for (int i = 0; i < mMenuView.getChildCount(); i++) {
            View view = mMenuView.getChildAt(i);
            view.setOnClickListener(itemsOnClick);
        }
        setContentView(mPopView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);

        // Dismiss when the touch is released above the menu
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The menu's top is read again on each touch, so it reflects the current layout.
                int top = mPopView.findViewById(R.id.popview_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch, whatever its action, and not only the
                // releases that dismiss the popup.
                return true;
            }
        });
    }
}
