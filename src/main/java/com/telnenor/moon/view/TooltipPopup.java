/*
 * Shows a text tip in a bubble-shaped popup that points at an anchor view. The constructor builds
 * the content view, gives the text a bubble background and wraps it in a focusable,
 * outside-touchable popup. show measures the text and picks above or below the anchor from the
 * free space in the visible frame. It then clamps x inside that frame and aims the bubble's arrow
 * at the anchor centre before showing the popup at window coordinates. One instance can be shown
 * again and again for different anchors and texts.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnenor.moon.R;

/**
 * 可复用的气泡提示框
 */
public class TooltipPopup {

    private final TextView tvTip;
    private final BubbleDrawable bubble;
    private final PopupWindow popup;
    private final View contentView;

    public TooltipPopup(Context context) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.j2, null, false);
        this.tvTip = (TextView) contentView.findViewById(R.id.a5l);

        // Sizes passed to the bubble are dp values times density, so the bubble scales with the
        // screen.
        float density = context.getResources().getDisplayMetrics().density;
        float radius = 12 * density;
        bubble = new BubbleDrawable(0xCC2B2B2B, radius, 16 * density, 10 * density, radius);
        tvTip.setBackground(bubble);

        // Being focusable and outside-touchable lets a tap outside close the popup.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setElevation(10);
    }

    /**
     * When showing, it always uses an extra offset of zero.
     */
    public void toggle(View anchor, String text) {
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            show(anchor, text, 0);
        }
    }

    /**
     * yoff is in dp and is converted with rounding; e.g. yoff 8 at density 2 gives 16 pixels.
     */
    public void show(View anchor, String text, int yoff) {
        tvTip.setText(text);
        // Measuring with no limit gives the popup the text's natural size.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvTip.measure(width, height);
        int tipWidth = tvTip.getMeasuredWidth();
        int tipHeight = tvTip.getMeasuredHeight();

        View rootView = anchor.getRootView();
        Rect rootFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(rootFrame);
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int anchorLeft = loc[0];
        int anchorTop = loc[1];
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int anchorCenterX = anchorLeft + anchorWidth / 2;
        float density = anchor.getResources().getDisplayMetrics().density;
        int yoffPix = (int) (yoff * density + 0.5f);
        int popupTopSpace = anchorTop - rootFrame.top;
        int popupBottomSpace = rootFrame.bottom - (anchorTop + anchorHeight);
        // The tip goes above when the top space fits the tip plus the offset, or when the top has
        // at least as much room as the bottom; e.g. top 300, bottom 1200, tip 100, offset 16: 300
        // >= 116, so it goes up.
        boolean showUp = popupTopSpace >= tipHeight + yoffPix || popupTopSpace >= popupBottomSpace;
        bubble.setArrow(showUp ? BubbleDrawable.Arrow.DOWN : BubbleDrawable.Arrow.UP);

        int x = anchorCenterX - tipWidth / 2;
        // Centres the tip on the anchor, then clamps it into the visible frame; e.g. centre 40,
        // tip 200, frame 0..1080: -60 clamps to 0.
        x = Math.max(rootFrame.left, Math.min(x, rootFrame.right - tipWidth));
        int offsetFromEdge = (int) (16 * density + 0.5f);
        // The tip is pushed in by 16 dp only when x is exactly 0 or its right edge sits exactly on
        // the frame's right; in the example x becomes 32 at density 2.
        if (x == 0) {
            x += offsetFromEdge;
        }
        if (x + tipWidth == rootFrame.right) {
            x -= offsetFromEdge;
        }
        int y;
        if (showUp) {
            // y is clamped so the bubble stays below the frame top here, or above the frame bottom
            // in the other branch.
            y = Math.max(anchorTop - tipHeight - yoffPix, rootFrame.top);
        } else {
            y = Math.min(anchorTop + anchorHeight + yoffPix, rootFrame.bottom - tipHeight);
        }
        // The arrow position is relative to the popup's left edge, so it still points at the
        // anchor after clamping; e.g. 40 - 32 = 8.
        bubble.setArrowCenterX(anchorCenterX - x);

        // 先dismiss再show，保证箭头位置正确
        if (popup.isShowing()) {
            popup.dismiss();
        }
        // Fixes the window to the measured size that the position was computed from.
        popup.setWidth(tipWidth);
        popup.setHeight(tipHeight);
        popup.showAtLocation(rootView, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

}
