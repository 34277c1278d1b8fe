/* Stand-in for the maker's base module: the local key-value store service interface. */
package telnenor.com.unwbase.interfaces;

import com.taobao.android.protodb.Key;

public interface ILSDB {
    String getString(Key key);

    void insertString(Key key, String value);

    int getInt(Key key);

    void insertInt(Key key, int value);

    boolean getBool(Key key);

    void insertBool(Key key, boolean value);

    void delete(Key key);
}
