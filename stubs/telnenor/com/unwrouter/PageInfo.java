/* Stand-in for the maker's router module: one routable page, named by its url (scheme, host and
 * path) and opened as the given activity. */
package telnenor.com.unwrouter;

import android.net.Uri;
import android.text.TextUtils;

public class PageInfo {
    public final String name;
    public final String url;
    public final Class<?> activityClass;
    public final boolean needLogin;

    public PageInfo(String name, String url, Class<?> activityClass) {
        this(name, url, activityClass, false);
    }

    public PageInfo(String name, String url, Class<?> activityClass, boolean needLogin) {
        this.name = name;
        this.url = url;
        this.activityClass = activityClass;
        this.needLogin = needLogin;
    }

    /** True when the uri has this page's scheme, host and path (the query is not compared). */
    public boolean matches(Uri uri) {
        if (uri == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri own = Uri.parse(url);
        return TextUtils.equals(own.getScheme(), uri.getScheme())
                && TextUtils.equals(own.getHost(), uri.getHost())
                && TextUtils.equals(trim(own.getPath()), trim(uri.getPath()));
    }

    private static String trim(String path) {
        if (path == null) {
            return "";
        }
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
