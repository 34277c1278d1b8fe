/*
 * Paints a filled rounded rectangle with a triangular arrow on its top or bottom edge. The
 * constructor fixes the color, corner radius, arrow size and padding. setArrow and setArrowCenterX
 * change the arrow's edge and position, and both call invalidateSelf so the next draw uses them.
 * getPadding reserves the arrow's height on the same edge that draw takes it from, so content
 * placed by that padding stays off the arrow.
 */
package com.telnenor.moon.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class BubbleDrawable extends Drawable {
    public static transient volatile IpChange $ipChange;
    private final float arrowHeight;
    /**
     * A negative value means the arrow is centered in the bounds. A set value is an x in the
     * coordinates of getBounds and is still clamped away from the corners.
     */
    private float arrowCenterX = -1.0f;
    private final float arrowWidth;
    private Arrow arrow = Arrow.DOWN;
    /**
     * Flag 1 is anti-aliasing, which smooths the curved corners and the arrow's slanted edges.
     */
    private final Paint paint = new Paint(1);
    private final float padding;
    /**
     * Reused for every draw and reset at the start of each one.
     */
    private final Path path = new Path();
    private final float radius;

    /**
     * Any value other than DOWN, including a null passed to setArrow, is padded and drawn as UP.
     */
    public enum Arrow {
        UP,
        DOWN;

        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(Arrow arrow, String methodName, Object... args) {
            try {
                String valueOf = String.valueOf(methodName.hashCode());
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, valueOf, "com/telnenor/moon/view/BubbleDrawable$Arrow"));
            } catch (Throwable th) {
                throw rethrow$(th);
            }
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
            throw (T) th;
        }
    }

    /**
     * Sizes share the units of the drawable's bounds; the arrow starts as DOWN and centered.
     */
    public BubbleDrawable(int color, float radius, float arrowWidth, float arrowHeight, float padding) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        this.radius = radius;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        this.padding = padding;
    }

    public void setArrow(Arrow arrow) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.arrow = arrow;
            invalidateSelf();
            return;
        }
        ipChange.ipc$dispatch("setArrow.(Lcom/telnenor/moon/view/BubbleDrawable$Arrow;)V", new Object[]{this, arrow});
    }

    public void setArrowCenterX(float arrowCenterX) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.arrowCenterX = arrowCenterX;
            invalidateSelf();
            return;
        }
        ipChange.ipc$dispatch("setArrowCenterX.(F)V", new Object[]{this, new Float(arrowCenterX)});
    }

    @Override
    public boolean getPadding(@NonNull Rect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("getPadding.(Landroid/graphics/Rect;)Z", new Object[]{this, rect})).booleanValue();
        }
        // Padding is rounded to whole pixels, then the arrow height is added and truncated on the
        // arrow side only; e.g. padding 10.4 and arrowHeight 6.7 with DOWN give (10,10,10,16).
        int round = Math.round(this.padding);
        if (this.arrow == Arrow.DOWN) {
            rect.set(round, round, round, (int) (((float) round) + this.arrowHeight));
        } else {
            rect.set(round, (int) (((float) round) + this.arrowHeight), round, round);
        }
        return true;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Rect bounds = getBounds();
            // Empty bounds, as before any setBounds, draw nothing.
            if (com.alibaba.wireless.security.aopsdk.replace.android.graphics.Rect.width(bounds) > 0 && com.alibaba.wireless.security.aopsdk.replace.android.graphics.Rect.height(bounds) > 0) {
                float left = ((float) bounds.left) + 0.0f;
                float top = ((float) bounds.top) + 0.0f;
                float right = ((float) bounds.right) + 0.0f;
                float bottom = ((float) bounds.bottom) + 0.0f;
                RectF bodyRect = null;
                float arrowBaseY = 0.0f;
                float arrowTipY = 0.0f;
                // The body gives up arrowHeight at the arrow edge and the tip lands exactly on
                // that bound; e.g. bounds 0..100 high, arrowHeight 6 and DOWN give a body 0..94,
                // base at 94 and tip at 100.
                if (this.arrow == Arrow.DOWN) {
                    bodyRect = new RectF(left, top, right, bottom - this.arrowHeight);
                    arrowBaseY = bodyRect.bottom;
                    arrowTipY = bodyRect.bottom + this.arrowHeight;
                } else {
                    bodyRect = new RectF(left, top + this.arrowHeight, right, bottom);
                    arrowBaseY = bodyRect.top;
                    arrowTipY = bodyRect.top - this.arrowHeight;
                }
                float centerX = this.arrowCenterX;
                // The test is negated so that NaN also falls back to the center.
                if (!(centerX >= 0.0f)) {
                    centerX = (left + right) / 2.0f;
                }
                // keep the arrow clear of the rounded corners
                float minInset = (this.radius + (this.arrowWidth / 2.0f)) + 2.0f;
                // Clamps to [left+minInset, right-minInset]; e.g. width 200, radius 8 and
                // arrowWidth 12 give minInset 16, so a requested x of 5 becomes 16 and 100 stays
                // 100. Bounds narrower than twice minInset leave max winning, placing the arrow at
                // left+minInset.
                float arrowX = Math.max(left + minInset, Math.min(centerX, right - minInset));
                float halfArrowWidth = this.arrowWidth / 2.0f;
                this.path.reset();
                // The body and the triangle are separate contours in one path and are filled
                // together by the single drawPath in the constructor's FILL style.
                this.path.addRoundRect(bodyRect, this.radius, this.radius, Path.Direction.CW);
                // The triangle runs from the base's left end to the tip and on to the base's right
                // end; close draws the base line.
                this.path.moveTo(arrowX - halfArrowWidth, arrowBaseY);
                this.path.lineTo(arrowX, arrowTipY);
                this.path.lineTo(halfArrowWidth + arrowX, arrowBaseY);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
    }

    @Override
    public void setAlpha(int alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.paint.setAlpha(alpha);
            invalidateSelf();
            return;
        }
        ipChange.ipc$dispatch("setAlpha.(I)V", new Object[]{this, new Integer(alpha)});
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.paint.setColorFilter(colorFilter);
            invalidateSelf();
            return;
        }
        ipChange.ipc$dispatch("setColorFilter.(Landroid/graphics/ColorFilter;)V", new Object[]{this, colorFilter});
    }

    @Override
    public int getOpacity() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // -3 is PixelFormat.TRANSLUCENT, as the corners and the area beside the arrow stay
            // unpainted.
            return -3;
        }
        return ((Number) ipChange.ipc$dispatch("getOpacity.()I", new Object[]{this})).intValue();
    }

    /**
     * No method names are handled, so every call throws InstantReloadException.
     */
    public static Object ipc$super(BubbleDrawable bubbleDrawable, String methodName, Object... args) {
        try {
            String valueOf = String.valueOf(methodName.hashCode());
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, valueOf, "com/telnenor/moon/view/BubbleDrawable"));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
