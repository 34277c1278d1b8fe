/* Stand-in for the maker's older image view module: an image view loading a url, and the url
 * helper its callers use. */
package com.telnenor.unionwl.base.etaodrawee;

import android.content.Context;
import android.util.AttributeSet;

import telnenor.com.unwimage.ImageUrlLoader;
import telnenor.com.unwimage.UNWImageView;

public class EtaoDraweeView extends UNWImageView {
    public EtaoDraweeView(Context context) {
        super(context);
    }

    public EtaoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EtaoDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The url to fetch for a view of the given size; no image service resizes here, so it is
     * the url itself with a scheme added when it starts with "//". */
    public static String getRemoteUrl(String url, int width, int height) {
        return ImageUrlLoader.normalize(url);
    }
}
