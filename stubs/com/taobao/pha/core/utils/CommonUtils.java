/* Stand-in for the PHA container: helpers. */
package com.taobao.pha.core.utils;

import android.content.res.Resources;

public class CommonUtils {

    /** Size in pixels of the system dimension with this name (e.g. "status_bar_height"), 0 if there is none. */
    public static int getSystemHeight(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
