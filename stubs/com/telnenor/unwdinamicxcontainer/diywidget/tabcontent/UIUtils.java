/* Stand-in for the maker's DinamicX container module: converts a size on the 750-wide design
 * grid to pixels of this screen. */
package com.telnenor.unwdinamicxcontainer.diywidget.tabcontent;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static int px2adapterPx(Context context, int designPx) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return Math.round(designPx * screenWidth / 750f);
    }
}
