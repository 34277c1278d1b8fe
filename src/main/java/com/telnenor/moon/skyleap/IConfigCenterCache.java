/*
 * Key-value string store behind the config center's cached site data.
 */
package com.telnenor.moon.skyleap;

public interface IConfigCenterCache {

    String read(String key);

    void write(String key, String json);

    void remove(String key);
}
