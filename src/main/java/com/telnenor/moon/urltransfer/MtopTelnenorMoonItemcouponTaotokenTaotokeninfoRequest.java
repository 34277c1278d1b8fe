/*
 * Holds the parameters of the second remote call. TaoCodeTransferRequest puts the original code in
 * taoToken and the URL from the first lookup in url, then posts it. The API name, version and
 * flags start with fixed defaults.
 */
package com.telnenor.moon.urltransfer;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTelnenorMoonItemcouponTaotokenTaotokeninfoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.telnenor.moon.itemcoupon.taotoken.taotokeninfo";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Starts false, unlike the share-password request, which starts with NEED_SESSION true.
     */
    private boolean NEED_SESSION = false;
    private String taoToken = null;
    /**
     * Stays null until a first lookup returns a non-empty URL; if that lookup gives no URL,
     * TaoCodeTransferRequest throws before this request is posted.
     */
    private String url =null;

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

    public String getTaoToken() {
        return taoToken;
    }

    public void setTaoToken(String taoToken) {
        this.taoToken = taoToken;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
