/* Stand-in for the protodb key-value store's key: a named key, equal by name. */
package com.taobao.android.protodb;

public class Key {
    private final String key;

    public Key(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key && (key == null ? ((Key) o).key == null : key.equals(((Key) o).key));
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
