package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for the update check: the app's name, group and version, the device's Android
 * API level, the network and the user. It needs no ecode or session.
 */
public class MtopUpdateRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.telnenor.moon.app.update";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * name
     */
    private String name = null;
    /**
     * group
     */
    private String group = null;
    /**
     * androidVersion
     */
    private int androidVersion = 0;
    /**
     * version
     */
    private String version = null;
    /**
     * netStatus
     */
    private String netStatus = null;
    /**
     * userId
     */
    private String userId = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
