/* Stand-in for the maker's base module: the module's own key-value stores, kept in the app's
 * SharedPreferences ("unw_lsdb" for ILSDB, the named file for ISharedPreference). */
package telnenor.com.unwbase.defaults;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.android.protodb.Key;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.ILSDB;
import telnenor.com.unwbase.interfaces.ISharedPreference;

public class PreferenceStore implements ILSDB, ISharedPreference {
    private static final String LSDB_FILE = "unw_lsdb";

    private static SharedPreferences prefs(String file) {
        Application app = UNWManager.getInstance().application;
        if (app == null) {
            throw new IllegalStateException("UNWManager has no application yet");
        }
        return app.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private static String name(Key key) {
        return key == null ? "" : key.getKey();
    }

    @Override
    public String getString(Key key) {
        return prefs(LSDB_FILE).getString(name(key), null);
    }

    @Override
    public void insertString(Key key, String value) {
        prefs(LSDB_FILE).edit().putString(name(key), value).apply();
    }

    @Override
    public int getInt(Key key) {
        return prefs(LSDB_FILE).getInt(name(key), 0);
    }

    @Override
    public void insertInt(Key key, int value) {
        prefs(LSDB_FILE).edit().putInt(name(key), value).apply();
    }

    @Override
    public boolean getBool(Key key) {
        return prefs(LSDB_FILE).getBoolean(name(key), false);
    }

    @Override
    public void insertBool(Key key, boolean value) {
        prefs(LSDB_FILE).edit().putBoolean(name(key), value).apply();
    }

    @Override
    public void delete(Key key) {
        prefs(LSDB_FILE).edit().remove(name(key)).apply();
    }

    @Override
    public String getString(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    @Override
    public int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    @Override
    public long getLong(String file, String key, long defValue) {
        return prefs(file).getLong(key, defValue);
    }

    @Override
    public SharedPreferences.Editor putString(String file, String key, String value) {
        return prefs(file).edit().putString(key, value);
    }

    @Override
    public SharedPreferences.Editor putInt(String file, String key, int value) {
        return prefs(file).edit().putInt(key, value);
    }

    @Override
    public SharedPreferences.Editor putLong(String file, String key, long value) {
        return prefs(file).edit().putLong(key, value);
    }
}
