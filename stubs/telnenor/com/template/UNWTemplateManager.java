/* Stand-in for the maker's template module: no template server is reachable, so a global
 * template update only records that it was asked for. */
package telnenor.com.template;

import android.util.Log;

public class UNWTemplateManager {
    private static final UNWTemplateManager INSTANCE = new UNWTemplateManager();
    private long lastUpdateRequest;

    public static UNWTemplateManager getsInstance() {
        return INSTANCE;
    }

    public void updateGlobalTemplate() {
        lastUpdateRequest = System.currentTimeMillis();
        Log.i("UNWTemplateManager", "global template update requested; no template service available");
    }

    public long getLastUpdateRequest() {
        return lastUpdateRequest;
    }
}
