/*
 * Stand-in for the DinamicX refresh progress bar: draws an arc that grows with the pull distance
 * and spins while loading.
 */
package com.taobao.android.dinamicx.widget.recycler.refresh;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CustomProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int pullDownDistance;
    private float sweep;
    private ObjectAnimator spin;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
    }

    public void setPullDownDistance(int distance) {
        this.pullDownDistance = distance;
    }

    /** Shows the part of the circle that the current pull distance covers. */
    public void changeProgressBarState(int distance) {
        sweep = pullDownDistance <= 0 ? 0 : Math.min(360f, 360f * distance / pullDownDistance);
        invalidate();
    }

    public void startLoadingAnimaton() {
        sweep = 270f;
        if (spin == null) {
            spin = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            spin.setDuration(800);
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
        }
        spin.start();
        invalidate();
    }

    public void stopLoadingAnimation() {
        if (spin != null) {
            spin.cancel();
        }
        setRotation(0f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (sweep > 0 && bounds.width() > 0 && bounds.height() > 0) {
            canvas.drawArc(bounds, -90f, sweep, false, paint);
        }
    }
}
