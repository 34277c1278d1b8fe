/*
 * Request object for the balance check: a count plus the API name, version and two flags, both
 * true, held as mutable instance fields.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCheckBalanceRequest implements IMTOPDataObject {
    /**
     * These four are per-instance fields with setters, so changing the name, version or a flag
     * affects only this request.
     */
    private String API_NAME = "mtop.telnenor.media.account.checkBalance";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * count
     */
    private double count = 0;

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
     * get count
     */
    public double getCount() {
        // count is a double that starts at 0 and is stored without any range check.
        return this.count;
    }

    /**
     * set count
     */
    public void setCount(double count) {
        this.count = count;
    }
}
