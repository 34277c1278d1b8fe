/* Stand-in for the maker's image module: the image view implementation the app's creator makes. */
package telnenor.com.unwimage;

import android.content.Context;
import android.util.AttributeSet;

public class UNWPhenixImageImpl extends UNWImageView {
    public UNWPhenixImageImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
