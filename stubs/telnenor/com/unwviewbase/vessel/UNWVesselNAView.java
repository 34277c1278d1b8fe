/* Stand-in for the maker's view module: a native container that shows a url as a Lottie
 * animation (".json") or an image, or as the view an app-supplied creator makes. */
package telnenor.com.unwviewbase.vessel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import telnenor.com.unwimage.UNWImageView;
import telnenor.com.unwimage.UNWLottieView;

public class UNWVesselNAView extends FrameLayout {
    public interface Icreater {
        View create(Context context, String url);
    }

    private Icreater creater;
    private VesselViewCallBack callBack;
    private View content;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

    public UNWVesselNAView(Context context) {
        super(context);
    }

    public UNWVesselNAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCreater(Icreater creater) {
        this.creater = creater;
    }

    public void setCallBack(VesselViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        if (content instanceof ImageView) {
            ((ImageView) content).setScaleType(scaleType);
        }
    }

    public View getContentView() {
        return content;
    }

    public void loadUrl(String url) {
        if (content != null) {
            removeView(content);
        }
        View view = creater != null ? creater.create(getContext(), url) : null;
        if (view == null) {
            String path = url == null ? "" : (url.contains("?") ? url.substring(0, url.indexOf('?')) : url);
            if (path.endsWith(".json")) {
                UNWLottieView lottie = new UNWLottieView(getContext());
                lottie.setScaleType(scaleType);
                lottie.setImageUrl(url);
                view = lottie;
            } else {
                UNWImageView image = new UNWImageView(getContext());
                image.setScaleType(scaleType);
                if (!TextUtils.isEmpty(url)) {
                    image.setAnyImageUrl(url);
                }
                view = image;
            }
        }
        content = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callBack != null) {
            callBack.onLoadFinish(view);
        }
    }
}
