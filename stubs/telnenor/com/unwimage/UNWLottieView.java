/* Stand-in for the maker's image module: a view that plays a Lottie animation from a url, or
 * shows a plain image url. */
package telnenor.com.unwimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

public class UNWLottieView extends LottieAnimationView {
    public UNWLottieView(Context context) {
        super(context);
        init();
    }

    public UNWLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UNWLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFailureListener(t -> Log.w("UNWLottieView", "animation failed to load", t));
    }

    public void setAnimUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            setAnimationFromUrl(ImageUrlLoader.normalize(url));
        }
    }

    /** A ".json" url plays as an animation; any other url is loaded as an image. */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        if (path.endsWith(".json")) {
            setAnimUrl(url);
            playAnimation();
        } else {
            ImageUrlLoader.load(this, url);
        }
    }

    public void play() {
        playAnimation();
    }

    public void stop() {
        cancelAnimation();
    }
}
