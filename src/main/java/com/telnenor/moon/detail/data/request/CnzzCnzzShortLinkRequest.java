/*
 * Holds the parameters for the short link mtop API and marks them as an mtop data object through
 * IMTOPDataObject. The API name and version name the endpoint. Both flags are false, so the call
 * does not ask for login or a session. The remaining fields are the payload: image url, title,
 * type, short type and target url. They stay null or zero until set.
 */
package com.telnenor.moon.detail.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CnzzCnzzShortLinkRequest implements IMTOPDataObject {
	
    /**
     * The name, version and flags are instance fields with setters, so one request object can be
     * pointed at another API name or version.
     */
    private String API_NAME = "mtop.telnenor.moon.cnzz.cnzzShortLink";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;//是否需要登录授权
    private boolean NEED_SESSION = false;

    private String imgUrl = null;
    private String title = null;
    /**
     * type and shortType are sent as 0 unless a caller sets them.
     */
    private long type = 0;
    private long shortType = 0;
    private String url = null;
    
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
    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public long getType() {
        return type;
    }
    public void setType(long type) {
        this.type = type;
    }
    public long getShortType() {
        return shortType;
    }
    public void setShortType(long shortType) {
        this.shortType = shortType;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    
    
    
	

}
