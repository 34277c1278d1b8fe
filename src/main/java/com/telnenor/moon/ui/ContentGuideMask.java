/*
 * Draws a mask in the f8 colour over the whole view, clears a circle over one bottom-nav tab and
 * places a guide picture just above the nav bar. Callers set the tab count with setPageCount
 * before the view is drawn. They then call refresh with the tab to highlight, which stores the
 * index and invalidates the view so onDraw repaints. Every method first checks the shared static
 * $ipChange and, when it is set, hands its arguments to it instead of running its own body.
 * onDestroy recycles the last picture decoded during drawing.
 */
package com.telnenor.moon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.sns.utils.LocalDisplay;

public class ContentGuideMask extends View {

    private static float GUIDE_PICTURE_HEIGHT = 100; //单位dp
    private static float GUIDE_PICTURE_PADDING = 10; //单位dp
    private static float BOTTOM_NAV_BAR_HEIGHT_DP = 50; //单位dp
    public transient static volatile IpChange $ipChange;

    /**
     * Number of tabs; every x position is the width divided by it, so it must be set before the
     * first draw.
     */
    private int pageCount;
    /**
     * Zero-based tab index; starting at 1 makes the first draw show the guide for the second tab.
     */
    private int highLightIndex = 1;
    private float mMaskWidth, mMaskHeight;
    private Bitmap mBitmap;


    public ContentGuideMask(Context context) {
        super(context);
    }

    public ContentGuideMask(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentGuideMask(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPageCount(int count) {
        IpChange $ipChange = ContentGuideMask.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setPageCount.(I)V", new Object[]{this, new Integer(count)});
        } else {
            pageCount = count;
        }
    }

    public void refresh(int index) {
        IpChange $ipChange = ContentGuideMask.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("refresh.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        highLightIndex = index;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange $ipChange = ContentGuideMask.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            super.onDraw(canvas);
            Paint paint = new Paint();
            mMaskWidth = getWidth();
            mMaskHeight = getHeight();

            // Offscreen layer so the CLEAR circle erases only mask pixels and leaves a see-through
            // hole rather than cutting into what is behind; restoreToCount composites it back.
            int layerCount = canvas.saveLayer(0, 0, mMaskWidth, mMaskHeight, null, Canvas.ALL_SAVE_FLAG);
            drawMaskBg(canvas, paint);

            // Example: width 1080 px and 4 tabs give 270 px per tab, so the picture starts at 270
            // px plus 10 dp, just right of tab 0.
            if (highLightIndex == 1) {
                drawNavTabCircleLayer(canvas, paint);
                float startX = mMaskWidth / pageCount + LocalDisplay.dp2px(GUIDE_PICTURE_PADDING);
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nn);
                drawGuideLayer(mBitmap, canvas, startX);
            }

            // With 4 tabs this is index 3, and the picture starts at 270 × 2.5 = 675 px plus
            // padding; with 2 tabs both this branch and the one above match index 1, so both
            // pictures are drawn.
            if (highLightIndex == pageCount - 1) {
                drawNavTabCircleLayer(canvas, paint);
                float startX = mMaskWidth / pageCount * 2.5f + LocalDisplay.dp2px(GUIDE_PICTURE_PADDING);
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.no);
                drawGuideLayer(mBitmap, canvas, startX);
            }

            canvas.restoreToCount(layerCount);
        } else {
            $ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        }
    }

    public void onDestroy() {
        IpChange $ipChange = ContentGuideMask.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
        } else {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }
    }

    /**
     * Must run before drawNavTabCircleLayer, because that sets a CLEAR transfer mode on the shared
     * paint and a fill made with it afterwards would erase instead of paint.
     */
    private void drawMaskBg(Canvas canvas, Paint paint) {
        IpChange $ipChange = ContentGuideMask.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            int count = canvas.saveLayer(0, 0, mMaskWidth, mMaskHeight, null, Canvas.ALL_SAVE_FLAG);
            paint.setColor(getContext().getResources().getColor(R.color.f8));
            canvas.drawRect(0, 0, mMaskWidth, mMaskHeight, paint);
            canvas.restoreToCount(count);
        } else {
            $ipChange.ipc$dispatch("drawMaskBg.(Landroid/graphics/Canvas;Landroid/graphics/Paint;)V", new Object[]{this, canvas, paint});
        }
    }

    private void drawNavTabCircleLayer(Canvas canvas, Paint paint) {
        IpChange $ipChange = ContentGuideMask.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The circle's diameter equals the nav bar height and its centre is the middle of the
            // highlighted tab; for example, index 1 of 4 on 1080 px gives x = 135 + 270 = 405,
            // with y half a bar above the bottom.
            int circleRadius = LocalDisplay.dp2px(BOTTOM_NAV_BAR_HEIGHT_DP) / 2;
            canvas.drawCircle(
                    mMaskWidth / pageCount / 2 + highLightIndex * (mMaskWidth / pageCount),
                    mMaskHeight - (float) LocalDisplay.dp2px(BOTTOM_NAV_BAR_HEIGHT_DP) / 2,
                    circleRadius, paint);
        } else {
            $ipChange.ipc$dispatch("drawNavTabCircleLayer.(Landroid/graphics/Canvas;Landroid/graphics/Paint;)V", new Object[]{this, canvas, paint});
        }
    }

    private void drawGuideLayer(Bitmap mBitmap, Canvas canvas, float startX) {
        IpChange $ipChange = ContentGuideMask.$ipChange;
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // Scales the picture to 100 dp tall while keeping its aspect ratio, so 300×150 gives
            // ratio 2 and 200×100 dp. It then draws the picture with its bottom edge 40 px above
            // the nav bar.
            float radio = (float) mBitmap.getWidth() / mBitmap.getHeight();
            Bitmap resizeBitmap = Bitmap.createScaledBitmap(mBitmap, LocalDisplay.dp2px(radio * GUIDE_PICTURE_HEIGHT), LocalDisplay.dp2px(GUIDE_PICTURE_HEIGHT), true);
            canvas.drawBitmap(resizeBitmap, startX, mMaskHeight - (float) (resizeBitmap.getHeight() + LocalDisplay.dp2px(BOTTOM_NAV_BAR_HEIGHT_DP)) - 40, new Paint());
        } else {
            $ipChange.ipc$dispatch("drawGuideLayer.(Landroid/graphics/Bitmap;Landroid/graphics/Canvas;F)V", new Object[]{this, mBitmap, canvas, new Float(startX)});
        }
    }

    /**
     * Only a name whose hash equals the single constant is accepted, and it runs View.onDraw
     * through super$onDraw. Any other name throws InstantReloadException, and any throwable leaves
     * through rethrow$.
     */
    public static Object ipc$super(ContentGuideMask mask, String methodName, Object... args) {
        try {
            if (methodName.hashCode() != -1117127205) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/ui/ContentGuideMask"));
            }
            mask.super$onDraw((Canvas) args[0]);
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The generic cast lets a checked throwable escape unwrapped; it always throws, and the return
     * type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static ipc$super a path to View.onDraw, since super cannot be used from a static
     * method.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
