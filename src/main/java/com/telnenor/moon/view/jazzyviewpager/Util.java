/*
 * Converts a dp count to pixels using the display metrics of the given Resources, truncating any
 * fraction toward zero.
 */
package com.telnenor.moon.view.jazzyviewpager;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {
    public static int dpToPx(Resources res,int dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,res.getDisplayMetrics());
    }
}
