/*
 * Holds the parameters for the material extendPublishUrl mtop API. Unlike the short link request,
 * both flags default to true, so the call asks for login and the user's session. The cnzz fields
 * carry the same short link settings: type, title, image and short type. The token fields carry
 * the password text, the picture url and the password. url is the target. The long fields start at
 * 0 and the strings at null until set.
 */
package com.telnenor.moon.detail.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMaterialExtendPublishUrlRequest implements IMTOPDataObject {
	
    private String API_NAME = "mtop.telnenor.moon.material.extendPublishUrl";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;//是否需要登录授权
    /**
     * NEED_SESSION is true together with NEED_ECODE, so the request is tied to the signed-in user.
     */
    private boolean NEED_SESSION = true;
    
    /**
     * cnzzType, cnzzTitle, cnzzImgUrl and cnzzShortType match type, title, imgUrl and shortType in
     * the short link request.
     */
    private long cnzzType;
    private String cnzzTitle;
    private String tokenPwdText;
    private String cnzzImgUrl;

    private long cnzzShortType;
    /**
     * tokenPwdPicUrl, tokenPwdText and tokenPassword are independent fields; setting one does not
     * fill the others.
     */
    private String tokenPwdPicUrl;
    private String tokenPassword;
    private String url;
    
    
    public String getAPI_NAME() {
        return API_NAME;
    }
    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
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
    public void setNEED_ECODE(boolean nEED_ECODE) {
        NEED_ECODE = nEED_ECODE;
    }
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
    public void setNEED_SESSION(boolean nEED_SESSION) {
        NEED_SESSION = nEED_SESSION;
    }
    public long getCnzzType() {
        return cnzzType;
    }
    public void setCnzzType(long cnzzType) {
        this.cnzzType = cnzzType;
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
    public long getCnzzShortType() {
        return cnzzShortType;
    }
    public void setCnzzShortType(long cnzzShortType) {
        this.cnzzShortType = cnzzShortType;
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
