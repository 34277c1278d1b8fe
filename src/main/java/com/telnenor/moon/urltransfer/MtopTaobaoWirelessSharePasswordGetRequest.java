/*
 * Holds the parameters of the first remote call in the code conversion. The API name, version and
 * flags start with fixed defaults, and TaoCodeTransferRequest fills in the code text and the type
 * "tao" before the call is made.
 */
package com.telnenor.moon.urltransfer;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessSharePasswordGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.wireless.share.password.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Starts true, unlike the taotokeninfo request, which starts with NEED_SESSION false.
     */
    private boolean NEED_SESSION = true;
    /**
     * Both fields stay null unless set; TaoCodeTransferRequest's constructor sets both.
     */
    private String passwordText=null;
    private String passwordType=null;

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

    public String getPasswordText() {
        return passwordText;
    }

    public void setPasswordText(String passwordText) {
        this.passwordText = passwordText;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }
}
