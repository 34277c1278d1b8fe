/*
 * Request descriptor for the taotoken getToken API, holding the password text, password, picture
 * URL, target URL and two button labels. TaoTaokenGetTokenRequest fills pwdText, password,
 * pwdPicUrl and url, then sends the object with MtopApi.sendSyncCallWithSession. That caller never
 * sets the button labels, so they stay null. Both flags default to true, and the accessors are
 * plain field reads and writes.
 */
package com.telnenor.moon.detail.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaotokenGetTokenRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.telnenor.moon.taotoken.getToken";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Every parameter starts as null until its setter runs.
     */
    private String rightBtnText = null;
    private String pwdPicUrl = null;
    private String leftBtnText = null;
    /**
     * Set from the caller's preTitle, while pwdText receives the title.
     */
    private String password = null;
    private String url = null;
    private String pwdText = null;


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
    public String getRightBtnText() {
        return rightBtnText;
    }
    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }
    public String getPwdPicUrl() {
        return pwdPicUrl;
    }
    public void setPwdPicUrl(String pwdPicUrl) {
        this.pwdPicUrl = pwdPicUrl;
    }
    public String getLeftBtnText() {
        return leftBtnText;
    }
    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getPwdText() {
        return pwdText;
    }
    public void setPwdText(String pwdText) {
        this.pwdText = pwdText;
    }
}
