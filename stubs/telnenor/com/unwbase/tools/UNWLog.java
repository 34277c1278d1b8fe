/* Stand-in for the maker's base module: log helper over android.util.Log. */
package telnenor.com.unwbase.tools;

import android.util.Log;

public final class UNWLog {
    private UNWLog() {
    }

    public static void message(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
