/* Stand-in for the display-metrics helper: screen size in pixels and dp/px conversion from the
   display metrics (the system's until init is given a context). */
package com.taobao.sns.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class LocalDisplay {
    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    private static float density = 1f;

    static {
        apply(Resources.getSystem().getDisplayMetrics());
    }

    public static void init(Context context) {
        if (context != null) {
            apply(context.getResources().getDisplayMetrics());
        }
    }

    public static int getScreenWidthPixels(Context context) {
        if (context == null) {
            return SCREEN_WIDTH_PIXELS;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }

    private static void apply(DisplayMetrics dm) {
        if (dm == null) {
            return;
        }
        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = dm.heightPixels;
        if (dm.density > 0) {
            density = dm.density;
        }
    }
}
