/* Stand-in for the maker's base module: page router service interface. */
package telnenor.com.unwbase.interfaces;

import android.app.Activity;

public interface IRouter {
    void gotoPage(String url);

    Activity getCurrentActivity();

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);
}
