/*
 * Implements the config-center cache on a key-value database service fetched from UNWManager,
 * storing each site code's JSON string under a Key built from that code.
 */
package com.telnenor.moon.skyleap;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.ILSDB;

import android.text.TextUtils;

import com.taobao.android.protodb.Key;

public class SkyLeapConfigCenterCache implements IConfigCenterCache{

    @Override
    public String read(String key) {
        // Empty keys are rejected before any service lookup.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The service is looked up on every call; if it is not registered, read returns null and
        // write and remove do nothing.
        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (ilsdb != null) {
            return ilsdb.getString(new Key(key));
        }
        return null;
    }

    @Override
    public void write(String key, String json) {
        if(TextUtils.isEmpty(key)){
            return;
        }
        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (ilsdb != null) {
            ilsdb.insertString(new Key(key), json);
        }
    }

    @Override
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (ilsdb != null) {
            ilsdb.delete(new Key(key));
        }
    }
}
