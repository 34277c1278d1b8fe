/* Stand-in for the maker's event-parse module: error monitor that records to the log. */
package telnenor.com.unweventparse.constants;

import android.util.Log;

public final class EventMonitor {
    private EventMonitor() {
    }

    public static void logError(String tag, String message) {
        Log.e("EventMonitor", tag + ": " + message);
    }
}
