/*
 * Request object carrying clicktype and url together with the API name, version and two flags,
 * both true.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTelnenorMoonMaterialshareShareinfoRequest implements IMTOPDataObject {
    /**
     * These are mutable per-instance fields, so a setter changes only this request.
     */
    private String API_NAME = "mtop.telnenor.moon.materialshare.shareinfo";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * clicktype
     */
    private long clicktype = 0;
    /**
     * url
     */
    private String url = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String api_name) {
        API_NAME = api_name;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean need_ecode) {
        NEED_ECODE = need_ecode;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean need_session) {
        NEED_SESSION = need_session;
    }

    /**
     * get clicktype
     */
    public long getClicktype() {
        // clicktype starts at 0 and url starts as null; neither setter checks its argument.
        return this.clicktype;
    }

    /**
     * set clicktype
     */
    public void setClicktype(long clicktype) {
        this.clicktype = clicktype;
    }

    /**
     * get url
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * set url
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
