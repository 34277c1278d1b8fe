/* Stand-in for the UI kit's navigation-bar helper: reads the window insets and system dimens. */
package com.taobao.uikit.extend.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    public static boolean isNavigationBarShown(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return insets.isVisible(WindowInsets.Type.navigationBars())
                    && insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;
        }
        return insets.getSystemWindowInsetBottom() > 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
