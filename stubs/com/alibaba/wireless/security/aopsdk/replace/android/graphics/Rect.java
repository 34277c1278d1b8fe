/* Stand-in for the privacy-audit wrapper of android.graphics.Rect: calls the real methods. */
package com.alibaba.wireless.security.aopsdk.replace.android.graphics;

public class Rect {

    public static int width(android.graphics.Rect rect) {
        return rect.width();
    }

    public static int height(android.graphics.Rect rect) {
        return rect.height();
    }
}
