/*
 * Draws light-gray grid lines over a LinearLayout. They are a top and bottom border, a middle
 * horizontal line unless setSingleLine(true) was called, and three vertical lines that split the
 * width into four columns.
 */
package com.telnenor.moon.ui.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pnf.dex2jar2;

public class ShareMenuViewGroup extends LinearLayout {
    private Paint drawPaint = new Paint();
    private boolean mSingleLine;

    public ShareMenuViewGroup(Context context) {
        super(context);
    }

    public ShareMenuViewGroup(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @TargetApi(11)
    public ShareMenuViewGroup(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
    }

    public void setSingleLine(boolean mSingleLine) {
        this.mSingleLine = mSingleLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        super.onDraw(canvas);
        canvas.save();
        int w = this.getWidth();
        int h = this.getHeight();
        drawPaint.setColor(0xffe5e5e5);
        canvas.drawLine(0, 0, w, 0, drawPaint);
        if (!this.mSingleLine) {
            canvas.drawLine(0, (h - 2) / 2 + 1, w, (h - 2) / 2 + 1, drawPaint);
        }
        canvas.drawLine(0, h - 1, w, h - 1, drawPaint);
        // The three x positions split w minus 6 pixels into four equal parts and add 1, 3 and 5;
        // for w=406 each part is 100, so the lines fall at 101, 203 and 305.
        canvas.drawLine((w - 6) / 4 + 1, 0, (w - 6) / 4 + 1, h, drawPaint);
        canvas.drawLine((w - 6) / 4 * 2 + 3, 0, (w - 6) / 4 * 2 + 3, h, drawPaint);
        canvas.drawLine((w - 6) / 4 * 3 + 5, 0, (w - 6) / 4 * 3 + 5, h, drawPaint);
        canvas.restore();
    }

}
