/*
 * Holds the parameters for the points query: only the API name, version and two flags, both true
 * by default. It carries no per-call input, so a fresh instance can be sent as is.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取超级赚积分
 *
 */
public class MtopEarnedPointsRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.telnenor.moon.earned.points";

    private String VERSION = "1.0";

    /**
     * These flags and the API name are settable like any other field, so a caller can change them
     * on an instance.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }


}
