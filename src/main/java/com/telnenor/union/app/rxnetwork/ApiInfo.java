/*
 * Describes one gateway API as a fixed name, version and ecode and session flags, plus a useWua
 * flag that can be changed. Every constant is built through of(), so each one has version "1.0"
 * and needEcode false, with needSession given per constant. RxMtopRequest copies the name, version
 * and both flags into its MtopRequest. The constants are shared static instances, so setUseWua on
 * one of them changes it for every user of that constant.
 */
package com.telnenor.union.app.rxnetwork;

/**
 * Names one gateway API: its name, version and whether the gateway needs the ecode and the
 * session. The gateway answers each API name from its own file (see the README).
 */
public class ApiInfo {
    /**
     * The second argument is needSession. The false ones, such as the AI query, search and xt
     * floor APIs, are sent without needing a session.
     */
    public static final ApiInfo ALIPAY_PRE_AUTH = of("mtop.telnenor.union.alipay.preauth", true);
    public static final ApiInfo API_ACCOUNT_STATUS_ROUTER = of("mtop.telnenor.union.account.status.router", true);
    public static final ApiInfo API_AI_QUERY = of("mtop.telnenor.union.ai.query", false);
    public static final ApiInfo API_FAVORITES_INFO = of("mtop.telnenor.union.favorites.info", true);
    public static final ApiInfo API_FETCH_SHARE_TEXT = of("mtop.telnenor.union.share.text.fetch", true);
    public static final ApiInfo API_IM_PUSH = of("mtop.telnenor.union.im.push", true);
    public static final ApiInfo API_MESSAGE_COUNT = of("mtop.telnenor.union.message.count", true);
    public static final ApiInfo API_MESSAGE_READ = of("mtop.telnenor.union.message.read", true);
    public static final ApiInfo API_SEARCH_ASSOCIATE_QUERY = of("mtop.telnenor.union.search.associate.query", false);
    public static final ApiInfo API_SEARCH_HOT_TAG = of("mtop.telnenor.union.search.hottag", false);
    public static final ApiInfo API_SEARCH_SMART_WORD = of("mtop.telnenor.union.search.smartword", false);
    public static final ApiInfo API_SHARE_SUBMIT = of("mtop.telnenor.union.share.submit", true);
    public static final ApiInfo API_SIMPLE_REGISTER_GRAY = of("mtop.telnenor.union.register.simple.gray", true);
    public static final ApiInfo API_TASK_ACTION = of("mtop.telnenor.union.task.action", true);
    public static final ApiInfo API_USER_GROWTH_INFO = of("mtop.telnenor.union.user.growth.info", true);
    public static final ApiInfo CHANGE_MOBILE = of("mtop.telnenor.union.account.mobile.change", true);
    public static final ApiInfo CHECK_ACCOUNT = of("mtop.telnenor.union.account.check", true);
    public static final ApiInfo FEEDBACK_API = of("mtop.telnenor.union.user.feedback", true);
    public static final ApiInfo GROWTH_CENTER_TASK = of("mtop.telnenor.union.growth.center.task", true);
    public static final ApiInfo REAL_IDENTITY_TOKEN = of("mtop.telnenor.union.realidentity.token", true);
    public static final ApiInfo SHARE_INFO_V3 = of("mtop.telnenor.union.share.info.v3", true);
    public static final ApiInfo SUBMIT_DEVICE_INFO = of("mtop.telnenor.union.device.info.submit", true);
    public static final ApiInfo SUBMIT_DEVICE_INFO_ACTIVE = of("mtop.telnenor.union.device.info.active.submit", true);
    public static final ApiInfo SUBMIT_DEVICE_INFO_SERVICE = of("mtop.telnenor.union.device.info.service.submit", true);
    public static final ApiInfo TAO_CODE_ITEM_INFO_API = of("mtop.telnenor.union.taocode.item.info", true);
    public static final ApiInfo TAO_CODE_ITEM_INFO_AP_V2 = of("mtop.telnenor.union.taocode.item.info.v2", true);
    public static final ApiInfo UNION_XT_API = of("mtop.telnenor.union.xt.floor", false);

    private final String apiName;
    private final String version;
    private final boolean needEcode;
    private final boolean needSession;
    /**
     * Unlike the other fields this is not final and not set by the constructor. It starts false,
     * changes only through setUseWua, and in this class only toString reads it.
     */
    private boolean useWua;

    public ApiInfo(String apiName, String version, boolean needEcode, boolean needSession) {
        this.apiName = apiName;
        this.version = version;
        this.needEcode = needEcode;
        this.needSession = needSession;
    }

    /**
     * Shorthand for the constants: version is always "1.0" and needEcode always false.
     */
    private static ApiInfo of(String apiName, boolean needSession) {
        return new ApiInfo(apiName, "1.0", false, needSession);
    }

    /** Asks the gateway for the device's security token with the call; kept with the API. */
    public ApiInfo setUseWua(boolean useWua) {
        // Returns this so that it chains after construction, e.g. new ApiInfo(name, "1.0", false,
        // true).setUseWua(true). Called on a shared constant, it changes that constant for
        // everyone.
        this.useWua = useWua;
        return this;
    }

    public String getApiName() {
        return apiName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    @Override
    public String toString() {
        return apiName + "@" + version + (useWua ? " (wua)" : "");
    }
}
