/* Stand-in for the maker's debug-tools module (called by reflection): no DinamicX debugger is
 * available, so the request is only logged. */
package telnenor.com.unwdebugutil;

import android.app.Activity;
import android.util.Log;

public final class DebugService {
    private DebugService() {
    }

    public static void launchDXDebug(Activity activity, String url) {
        Log.i("DebugService", "DinamicX debug not available: " + url);
    }
}
