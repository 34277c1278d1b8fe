/*
 * Request object for user feedback: the API name, version and two flags, both true, plus appName,
 * nick, content, appVersion, taobaoNumId and appPackage.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopFeedbackRequest implements IMTOPDataObject {
    /**
     * These are instance fields with setters, so one request can take a different name, version or
     * flags without touching other instances.
     */
    private String API_NAME = "mtop.telnenor.moon.user.feedback";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * appName
     */
    private String appName = null;
    /**
     * nick
     */
    private String nick = null;
    /**
     * content
     */
    private String content = null;
    /**
     * appVersion
     */
    private long appVersion = 0;
    /**
     * taobaoNumId
     */
    private long taobaoNumId = 0;
    /**
     * appPackage
     */
    private String appPackage = null;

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
     * get appName
     */
    public String getAppName() {
        // Each string field starts as null and is returned as null unless its setter has been
        // called.
        return this.appName;
    }

    /**
     * set appName
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * get nick
     */
    public String getNick() {
        return this.nick;
    }

    /**
     * set nick
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * get content
     */
    public String getContent() {
        return this.content;
    }

    /**
     * set content
     */
    public void setContent(String content) {
        // content is stored as given, with no check for length or emptiness.
        this.content = content;
    }

    /**
     * get appVersion
     */
    public long getAppVersion() {
        // appVersion is a long starting at 0, so a version must be expressed as a whole number.
        return this.appVersion;
    }

    /**
     * set appVersion
     */
    public void setAppVersion(long appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * get taobaoNumId
     */
    public long getTaobaoNumId() {
        // taobaoNumId starts at 0, and nothing here checks that it was set before the request is
        // passed on.
        return this.taobaoNumId;
    }

    /**
     * set taobaoNumId
     */
    public void setTaobaoNumId(long taobaoNumId) {
        this.taobaoNumId = taobaoNumId;
    }
    /**
     * get appPackage
     */
    public String getAppPackage() {
        return this.appPackage;
    }

    /**
     * set appPackage
     */
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
