package com.taobao.wswitch.constant;

/**
 * Constants of the config center.
 */
public class ConfigConstant {
    /** Seconds a config token stays usable when the server names no cache time. */
    public static final long LOCAL_TOKEN_CACHE_TIME = 24 * 60 * 60;

    /** Seconds after which a cached config group is asked for again. */
    public static final long LOCAL_CONFIG_CACHE_TIME = 60 * 60;

    /** Milliseconds a group stays marked as being requested before it may be requested again. */
    public static final long REQUEST_ENQUEUE_TIMEOUT = 60 * 1000;

    /** SharedPreferences file of the cached config groups, keyed by appKey + "_" + groupName. */
    public static final String CONFIG_STORE_NAME = "ConfigCenterStore";

    /** SharedPreferences file of the config token and the x-command version. */
    public static final String META_STORE_NAME = "ConfigCenterMeta";

    public static final String DEFAULT_ACTION_NAME = "com.taobao.taobao.config.update.notify";

    /** Gateway APIs of the config server. */
    public static final String API_TOKEN = "mtop.wswitch.config.token.register";
    public static final String API_SYNC = "mtop.wswitch.config.sync";
    public static final String API_RECEIPT = "mtop.wswitch.config.receipt";
    public static final String API_VERSION = "1.0";

    /** Alarm module under which the config center reports successes and failures. */
    public static final String MONITOR_MODULE = "wswitch";
}
