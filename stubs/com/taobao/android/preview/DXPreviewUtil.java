/* Stand-in for the template-engine preview tool: no template engine runs here, so the preview
   is not available; the request is logged. */
package com.taobao.android.preview;

import android.content.Context;
import android.util.Log;

public class DXPreviewUtil {
    public static void showPreview(Context context, String url) {
        Log.i("DXPreviewUtil", "template preview not available: " + url);
    }
}
