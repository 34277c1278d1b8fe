/*
 * Request object carrying a single url together with the API name, version and two flags.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTelnenorMoonMaterialshareSharetypeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.telnenor.moon.materialshare.sharetype";
    private String VERSION = "1.0";
    /**
     * Unlike the other request objects shown here, both flags start as false; each can still be
     * changed per instance through its setter.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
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
     * get url
     */
    public String getUrl() {
        // url starts as null and is stored exactly as given.
        return this.url;
    }

    /**
     * set url
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
