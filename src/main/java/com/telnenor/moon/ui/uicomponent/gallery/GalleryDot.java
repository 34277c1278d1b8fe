/*
 * Indicator dot image for the banner. Each dot gets weight 1 in its LinearLayout and equal left
 * and right margins, converted from dp to pixels with the screen density.
 */
package com.telnenor.moon.ui.uicomponent.gallery;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnenor.moon.MoonApplication;

public class GalleryDot extends ImageView {

    public GalleryDot(Context context, int resId, int padingLeft) {
        super(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Example: padingLeft 5 at density 2.0 gives 10 px on each side.
        int padding = (int) (padingLeft * MoonApplication.screenConfig.screenDensity);
        params.setMargins(padding, 0, padding, 0);
        setLayoutParams(params);
        setImageResource(resId);
        setVisibility(VISIBLE);
        setClickable(true);
    }

    public GalleryDot(Context context, int resId) {
        super(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Uses a fixed 5 dp margin on each side.
        params.setMargins((int) (5 * MoonApplication.screenConfig.screenDensity), 0, (int) (5 * MoonApplication.screenConfig.screenDensity), 0);
        setLayoutParams(params);
        setImageResource(resId);
        setVisibility(VISIBLE);
        setClickable(true);
    }
}
