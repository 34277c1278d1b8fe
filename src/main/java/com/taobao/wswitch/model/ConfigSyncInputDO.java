/*
 * Request object for the sync API. ConfigDetaiInitRequest fills the four public fields and passes
 * the object to Mtop.build. The API name, version and flags are fixed private fields with getters
 * only.
 */
package com.taobao.wswitch.model;

import com.taobao.wswitch.constant.ConfigConstant;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request for the contents of config groups. groupNames is comma-separated.
 */
public class ConfigSyncInputDO implements IMTOPDataObject {
    /**
     * The sync API name and version come from ConfigConstant, so that is the place to change the
     * endpoint.
     */
    private String API_NAME = ConfigConstant.API_SYNC;
    private String VERSION = ConfigConstant.API_VERSION;
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * Built by ConfigDetaiInitRequest.join; for example, names a and b give "a,b".
     */
    public String groupNames;
    public String token;
    public String appVersion;
    public String xcmdVersion;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
}
