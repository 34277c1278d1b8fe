/* Stand-in for the Flutter image bridge's result sink: a bitmap or a failure. */
package com.taobao.ifimage;

import android.graphics.Bitmap;

public interface ImageResult {
    void success(Bitmap bitmap, boolean recycleAfterUse);

    void failed();
}
