/* Stand-in for the privacy-audit wrapper of android.util.DisplayMetrics: reads the real field. */
package com.alibaba.wireless.security.aopsdk.replace.android.util;

public class DisplayMetrics {

    public static int getwidthPixels(android.util.DisplayMetrics metrics) {
        return metrics.widthPixels;
    }
}
