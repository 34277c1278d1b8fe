/* Stand-in for the Phenix image library's bitmap processor: transforms a decoded bitmap. */
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    String getId();

    Bitmap process(String url, Bitmap source);
}
