/*
 * Request object for the chaojizhuanlist API. It carries the API name, version, encode and session
 * flags, an optional timestamp and the two long values s and n, each with its own getter and
 * setter.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MoonChaojizhuanlistRequest implements IMTOPDataObject{

    private String API_NAME = "mtop.telnenor.moon.chaojizhuan.chaojizhuanlist";
    private String VERSION = "1.0";
    /**
     * Both flags start as false, so neither is set unless a caller changes them with the setters.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * Stays null until setTimeStamp is called.
     */
    private String timeStamp = null;
    /**
     * Both start at 0 until setS and setN are called.
     */
    private long s = 0;
    private long n = 0;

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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getS() {
        return s;
    }

    public void setS(long s) {
        this.s = s;
    }

    public long getN() {
        return n;
    }

    public void setN(long n) {
        this.n = n;
    }
}
