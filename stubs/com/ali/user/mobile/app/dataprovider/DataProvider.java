/*
 * Stand-in for the sign-in SDK's app data: the channel id recorded by Login.init. No app key is
 * ever handed to the stand-in, so it answers null.
 */
package com.ali.user.mobile.app.dataprovider;

public class DataProvider {
    private volatile String ttid;

    public void setTTID(String ttid) {
        this.ttid = ttid;
    }

    public String getTTID() {
        return ttid;
    }

    public String getAppkey() {
        return null;
    }
}
