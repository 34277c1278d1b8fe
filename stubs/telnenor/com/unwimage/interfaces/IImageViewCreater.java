/* Stand-in for the maker's image module: factory the app supplies for image view implementations. */
package telnenor.com.unwimage.interfaces;

import android.content.Context;
import android.util.AttributeSet;

public interface IImageViewCreater {
    IImageViewAction make(Context context, AttributeSet attributeSet, int defStyle);
}
