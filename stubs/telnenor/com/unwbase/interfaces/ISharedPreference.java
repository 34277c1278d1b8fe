/* Stand-in for the maker's base module: SharedPreferences by file name. put* returns the editor
 * so the caller chooses apply() or commit(). */
package telnenor.com.unwbase.interfaces;

import android.content.SharedPreferences;

public interface ISharedPreference {
    String getString(String file, String key, String defValue);

    int getInt(String file, String key, int defValue);

    long getLong(String file, String key, long defValue);

    SharedPreferences.Editor putString(String file, String key, String value);

    SharedPreferences.Editor putInt(String file, String key, int value);

    SharedPreferences.Editor putLong(String file, String key, long value);
}
