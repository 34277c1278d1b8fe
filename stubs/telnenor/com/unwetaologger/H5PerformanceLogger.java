/* Stand-in for the maker's logger module: records the urls whose page performance is tracked. */
package telnenor.com.unwetaologger;

import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class H5PerformanceLogger {
    private static final Set<String> UT_URLS = new CopyOnWriteArraySet<>();

    private H5PerformanceLogger() {
    }

    public static void addUrlForUT(String url) {
        if (!TextUtils.isEmpty(url)) {
            UT_URLS.add(url);
        }
    }

    public static boolean isUrlForUT(String url) {
        return url != null && UT_URLS.contains(url);
    }
}
