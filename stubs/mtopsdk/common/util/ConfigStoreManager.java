/* Stand-in for the Mtop gateway SDK's config store: a SharedPreferences file per store name. */
package mtopsdk.common.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ConfigStoreManager {
    private static final ConfigStoreManager INSTANCE = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return INSTANCE;
    }

    /** Every string entry of the store whose key starts with the prefix. */
    public Map<String, String> getAllConfigItemsByPrefix(Context context, String storeName, String prefix) {
        Map<String, String> result = new HashMap<>();
        if (context == null || storeName == null) {
            return result;
        }
        Map<String, ?> all = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if ((prefix == null || entry.getKey().startsWith(prefix)) && entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return result;
    }
}
