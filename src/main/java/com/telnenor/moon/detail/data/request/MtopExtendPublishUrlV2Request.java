/*
 * Request descriptor for the material extendPublishUrlV2 API, holding the text, image URL and
 * target URL parameters whose response carries a token and a short link.
 * TaoTaokenGetTokenAndTxUrlRequest sets all seven string parameters and sends the object through
 * MtopApi.sendSyncCallWithSession. Both flags default to true, and each accessor only reads or
 * writes its field.
 */
package com.telnenor.moon.detail.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopExtendPublishUrlV2Request implements IMTOPDataObject {

    private String API_NAME = "mtop.telnenor.moon.material.extendPublishUrlV2";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * All seven parameters start as null. TaoTaokenGetTokenAndTxUrlRequest puts the same title
     * into cnzzTitle and tokenPwdText, and the same picture URL into cnzzImgUrl and
     * tokenPwdPicUrl.
     */
    private String desc = null;
    private String cnzzTitle = null;
    private String tokenPwdText = null;
    private String cnzzImgUrl = null;
    private String tokenPwdPicUrl = null;
    /**
     * Filled from the caller's preTitle value.
     */
    private String tokenPassword = null;
    private String url = null;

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
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getCnzzTitle() {
        return cnzzTitle;
    }
    public void setCnzzTitle(String cnzzTitle) {
        this.cnzzTitle = cnzzTitle;
    }
    public String getTokenPwdText() {
        return tokenPwdText;
    }
    public void setTokenPwdText(String tokenPwdText) {
        this.tokenPwdText = tokenPwdText;
    }
    public String getCnzzImgUrl() {
        return cnzzImgUrl;
    }
    public void setCnzzImgUrl(String cnzzImgUrl) {
        this.cnzzImgUrl = cnzzImgUrl;
    }
    public String getTokenPwdPicUrl() {
        return tokenPwdPicUrl;
    }
    public void setTokenPwdPicUrl(String tokenPwdPicUrl) {
        this.tokenPwdPicUrl = tokenPwdPicUrl;
    }
    public String getTokenPassword() {
        return tokenPassword;
    }
    public void setTokenPassword(String tokenPassword) {
        this.tokenPassword = tokenPassword;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
