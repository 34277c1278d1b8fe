/* Stand-in for the maker's image module: an ImageView that loads a url or file path and can
 * round its corners. */
package telnenor.com.unwimage;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import telnenor.com.unwimage.interfaces.IImageViewAction;

public class UNWImageView extends ImageView implements IImageViewAction {
    private String imageUrl;

    public UNWImageView(Context context) {
        super(context);
    }

    public UNWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UNWImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setAnyImageUrl(String url) {
        imageUrl = url;
        ImageUrlLoader.load(this, url);
    }

    /** Clips to a rounded outline using the largest of the four radii (0 removes the clip). */
    @Override
    public void setRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        final float radius = Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft));
        if (radius <= 0) {
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
