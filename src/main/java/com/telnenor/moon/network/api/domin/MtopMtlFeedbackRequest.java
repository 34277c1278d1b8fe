/*
 * Request data object for the feedback call: it pairs a fixed API name and version, an encoding
 * flag and a session flag with three caller-supplied strings. MtlFeedbackRequest fills content,
 * appInfo and apptype through the setters and hands the object to MtopApi. The API name, version
 * and two flags keep their defaults unless a setter changes them.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMtlFeedbackRequest implements IMTOPDataObject {
    private String API_NAME = "com.taobao.client.user.feedback2";
    private String VERSION = "1.0";
    /**
     * Of the request objects shown, this is the only one whose NEED_ECODE starts false; the other
     * three start it true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    private String content;
    private String appInfo;
    private String apptype;

    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * The API name and version are mutable, so a setter call changes which API and version this
     * object names for the rest of its life.
     */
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }
}
