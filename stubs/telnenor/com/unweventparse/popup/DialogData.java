/* Stand-in for the maker's event-parse module: a pop-up resource's size, image and target url;
 * click() records the tap. */
package telnenor.com.unweventparse.popup;

import android.util.Log;

public class DialogData {
    public String resType;
    public String width;
    public String height;
    public String img;
    public String url;

    public void click() {
        Log.i("DialogData", "click " + resType + " " + url);
    }
}
