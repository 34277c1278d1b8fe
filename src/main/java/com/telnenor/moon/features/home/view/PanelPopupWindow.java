/*
 * A popup window whose dismiss can be intercepted: with a disappear listener set, dismiss only
 * notifies the listener and leaves the window open, and superDismiss is the call that actually
 * closes it.
 */
package com.telnenor.moon.features.home.view;

import android.widget.PopupWindow;

public class PanelPopupWindow extends PopupWindow{
    private PopupWindow.OnDismissListener listener = null;
    public PanelPopupWindow(HomeTabCategoryPanel homeTabCategoryPanel, int width, int height) {
        super(homeTabCategoryPanel, width, height);
    }

    public void setDisAppearListener(PopupWindow.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();   // 回调
        } else {
            superDismiss();
        }
    }

    public void superDismiss() {
        super.dismiss();
    }
}
