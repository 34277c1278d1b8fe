/* Stand-in for the maker's image module: loads an image url or file path into an ImageView
 * through universal-image-loader when the app has initialised it; otherwise the view is left
 * as it is. */
package telnenor.com.unwimage;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageUrlLoader {
    private ImageUrlLoader() {
    }

    /** "//host/x" becomes "https://host/x" and "/sdcard/x" becomes "file:///sdcard/x". */
    public static String normalize(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String u = url.trim();
        if (u.startsWith("//")) {
            return "https:" + u;
        }
        if (u.startsWith("/")) {
            return "file://" + u;
        }
        return u;
    }

    public static void load(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            Log.w("UNWImage", "image loader not initialised, not loading " + url);
            return;
        }
        loader.displayImage(normalize(url), view);
    }
}
