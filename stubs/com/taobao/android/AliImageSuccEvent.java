/* Stand-in for the ali image interface's success event: the loaded image. */
package com.taobao.android;

import android.graphics.drawable.Drawable;

public class AliImageSuccEvent {
    private final Drawable drawable;

    public AliImageSuccEvent(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
