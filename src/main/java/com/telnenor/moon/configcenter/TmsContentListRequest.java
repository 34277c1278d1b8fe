/*
 * MTOP request object for the TMS content list API, holding the API name, version, flags for
 * whether ecode and session are needed, and one string option. Every field is a plain mutable
 * property with a getter and setter, so the defaults set here apply unless a caller overrides
 * them.
 */
package com.telnenor.moon.configcenter;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TmsContentListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.telnenor.moon.tmsContent.list"; // 此次使用的API名称
    private String VERSION = "1.0"; // API版本
    private boolean NEED_ECODE = false; // 该API请求是否需要带ecode参数
    private boolean NEED_SESSION = false; // 该API请求是否需要带session参数

    /**
     * Null until set; its format is not constrained here.
     */
    private String tmsContentOption = null; // 请求参数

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

    public String getTmsContentOption() {
        return tmsContentOption;
    }

    public void setTmsContentOption(String tmsContentOption) {
        this.tmsContentOption = tmsContentOption;
    }
}
