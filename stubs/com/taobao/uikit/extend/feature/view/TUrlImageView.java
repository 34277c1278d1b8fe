/*
 * Stand-in for the UI kit's URL image view: an ImageView that shows its placeholder and loads
 * setImageUrl's URL through the Phenix stand-in (universal-image-loader when initialised).
 */
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;

public class TUrlImageView extends ImageView {
    private Drawable placeHoldForeground;
    private String imageUrl;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlaceHoldForeground(Drawable drawable) {
        this.placeHoldForeground = drawable;
        if (getDrawable() == null) {
            setImageDrawable(drawable);
        }
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        if (placeHoldForeground != null) {
            setImageDrawable(placeHoldForeground);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Phenix.instance().load(url).into(this);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
