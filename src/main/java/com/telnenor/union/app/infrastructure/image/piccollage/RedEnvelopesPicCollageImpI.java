/*
 * Renders a share image by inflating a fixed layout, filling its title text and two image slots
 * from the share object and the two bitmaps, laying it out at a set size and drawing it onto a new
 * bitmap. One lazily created instance serves all callers through getInstance, and collage hands
 * off to getBitmapFromView. When the static $ipChange field is set, each method passes its
 * arguments to that object with a signature string and returns its result instead of running its
 * own body.
 */
package com.telnenor.union.app.infrastructure.image.piccollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.union.app.infrastructure.socialShare.ShareObj;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 领红包活动的拼图逻辑
 */
public class RedEnvelopesPicCollageImpI implements ICollage {

    /**
     * Checked at the start of every method; null means the code below runs as written.
     */
    public static transient volatile IpChange $ipChange;
    private static volatile RedEnvelopesPicCollageImpI instance;
    private final Context appContext;

    private RedEnvelopesPicCollageImpI(Context context) {
        this.appContext = context;
    }

    /**
     * Only the context given on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static RedEnvelopesPicCollageImpI getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RedEnvelopesPicCollageImpI) ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/telnenor/union/app/infrastructure/image/piccollage/RedEnvelopesPicCollageImpI;", new Object[]{context});
        }
        if (instance == null) {
            synchronized (RedEnvelopesPicCollageImpI.class) {
                // Second check under the class lock so two threads racing past the first check
                // still create one instance; the volatile field makes the finished object visible
                // to other threads.
                if (instance == null) {
                    instance = new RedEnvelopesPicCollageImpI(context);
                }
            }
        }
        return instance;
    }

    @Override // com.telnenor.union.app.infrastructure.image.piccollage.ICollage
    public Bitmap collage(ShareObj shareObj, Bitmap bitmap, Bitmap bitmap2) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getBitmapFromView(shareObj, bitmap, bitmap2);
        }
        return (Bitmap) ipChange.ipc$dispatch("collage.(Lcom/telnenor/union/app/infrastructure/socialShare/ShareObj;Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{this, shareObj, bitmap, bitmap2});
    }

    private Bitmap getBitmapFromView(ShareObj shareObj, Bitmap bitmap, Bitmap bitmap2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Inflated with no parent, so the view tree is never attached to a window and exists
            // only to be drawn into the bitmap.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.appContext).inflate(R.layout.f5, (ViewGroup) null);
            LinearLayout linearLayout = (LinearLayout) viewGroup.findViewById(R.id.u_);
            TextView textView = (TextView) viewGroup.findViewById(R.id.a4k);
            // A null share object or empty title leaves the layout's own text and margins
            // untouched.
            if (!(shareObj == null || TextUtils.isEmpty(shareObj.getTitle()))) {
                textView.setText(shareObj.getTitle());
                // 标题过长时将内容区上移
                if (textView.getText().length() > 10) {
                    // The cast requires the LinearLayout's parent in the layout to be a
                    // FrameLayout.
                    FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                    if (marginLayoutParams != null) {
                        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin - 70, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                    }
                }
            }
            ImageView headerImageView = (ImageView) viewGroup.findViewById(R.id.tk);
            headerImageView.setImageBitmap(bitmap);
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.xm);
            imageView.setImageBitmap(bitmap2);
            // Both sizes use exact mode (1073741824 is MeasureSpec.EXACTLY), so the result is 880
            // by 1125 pixels whatever the content.
            viewGroup.measure(View.MeasureSpec.makeMeasureSpec(880, 1073741824), View.MeasureSpec.makeMeasureSpec(1125, 1073741824));
            // Layout must follow measure and come before draw, or children keep zero size and are
            // not painted.
            viewGroup.layout(0, 0, viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
            // ARGB_8888 takes 4 bytes per pixel, so each call allocates 880 × 1125 × 4 = 3,960,000
            // bytes, owned by the caller once returned.
            Bitmap createBitmap = Bitmap.createBitmap(viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewGroup.draw(new Canvas(createBitmap));
            return createBitmap;
        }
        return (Bitmap) ipChange.ipc$dispatch("getBitmapFromView.(Lcom/telnenor/union/app/infrastructure/socialShare/ShareObj;Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{this, shareObj, bitmap, bitmap2});
    }
}
