/*
 * Wraps a configuration-center service that is looked up at runtime, so callers get their default
 * values while it is not yet available. init(Context) stores the application context and calls
 * initService. initService starts at most one background lookup at a time, and on success any
 * group names queued by earlier init calls are passed to the service. Every getter and adder reads
 * the shared static service field first; when it is null, the method triggers initService and
 * falls back to a default, null or nothing. The deprecated init also registers one broadcast
 * receiver per action name; a matching broadcast notifies this Observable's observers on a
 * background task. All state is static behind a singleton, and init(Context) must come first or
 * lookups and receiver registration are skipped.
 */
package com.taobao.wswitch.api.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.android.service.Services;
import com.taobao.wswitch.api.model.Config;
import com.taobao.wswitch.api.service.IConfigCenterService;
import com.taobao.wswitch.api.util.LogUtil;
import com.taobao.wswitch.api.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 配置管理客户端适配层，主要作用如下：
 * 1.客户端无需依赖底层ConfigCenter组件直接运行，服务不可用时返回默认值
 * 2.ConfigCenter服务Service注册成功后，支持手动触发已注册的Observer更新通知
 * 3.服务未初始化时缓存组名，待服务可用后一并初始化
 */
public class ConfigContainerAdapter extends Observable {
    private static final String TAG = "wswitch.ConfigContainerAdapter";

    /**
     * Volatile so that the assignment made on the background task is seen by caller threads; null
     * means the service has not been obtained yet.
     */
    private static volatile IConfigCenterService configCenterService;

    /**
     * Stays null until init(Context) runs, and while it is null initService and
     * registerDefaultBoradcastReceiver return without acting.
     */
    private static Context context;

    // 等待初始化的组名
    private static final BlockingQueue<String> WAIT_INIT_GROUP_NAMES = new LinkedBlockingQueue<String>(200);

    // 缓存组名时对应的初始化参数
    private static volatile String waitInitAppKey;
    /**
     * Each deprecated init made while the service is absent overwrites these, so all queued names
     * are later initialized with the last call's appKey, deviceId, version and prd.
     */
    private static volatile String waitInitDeviceId;
    private static volatile String waitInitAppVersion;
    /**
     * Starts true, matching the prd value that initialize passes.
     */
    private static volatile boolean waitInitPrd = true;

    //初始化锁
    private static final ConcurrentHashMap<String, Object> INIT_LOCK_MAP = new ConcurrentHashMap<String, Object>();

    /**
     * The instance is created when getInstance first touches this nested class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class ConfigContainerAdapterInstanceHolder {
        private static ConfigContainerAdapter instance = new ConfigContainerAdapter();
    }

    public static ConfigContainerAdapter getInstance() {
        return ConfigContainerAdapterInstanceHolder.instance;
    }

    private ConfigContainerAdapter() {
    }

    /**
     * Keeps the application context rather than the given one, because it is held in a static
     * field for the life of the process.
     */
    public void init(final Context context) {
        if (context == null) {
            LogUtil.Logw(TAG, "[init]context is null.init error");
            return;
        }
        ConfigContainerAdapter.context = context.getApplicationContext();

        initService();
    }

    private void initService() {
        if (ConfigContainerAdapter.context == null) {
            LogUtil.Logw(TAG, "[initService]context is null.initService error");
            return;
        }

        if (configCenterService != null) {
            return;
        }
        // putIfAbsent returns null only to the caller that inserted the key, so concurrent calls
        // start one lookup. The key stays while the service is set and is removed by the task if
        // the lookup fails, so a later call can retry.
        if (INIT_LOCK_MAP.putIfAbsent("configCenterService", new Object()) == null) {
            //异步初始化ConfigContainer服务
            new initServiceAsyncTask().execute(true);
        }
    }

    /**
     * One task class does two jobs, chosen by its argument: true looks up the service, false
     * notifies observers. Both run off the calling thread.
     */
    class initServiceAsyncTask extends AsyncTask<Boolean, Void, Void> {
        @Override
        protected Void doInBackground(Boolean... params) {
            try {
                if (params[0]) {
                    try {
                        // Once this field is set, deprecated init calls go straight to the service
                        // and poll the queue themselves, so each queued name is handed over either
                        // here or there.
                        configCenterService = Services.get(context, IConfigCenterService.class);
                        if (configCenterService != null) {
                            initWaitingGroupNames();
                        }
                    } catch (Throwable e) {
                        LogUtil.Loge(TAG, "[doInBackground]ConfigContainerAdapter init service failed" + e.getMessage());
                    } finally {
                        // The finally block runs even after a Throwable; the lock is released only
                        // when no service was obtained.
                        if (configCenterService == null) {
                            INIT_LOCK_MAP.remove("configCenterService");
                        }
                    }

                } else {
                    //收到配置更新广播后，通知注册过的Observers
                    try {
                        notifyRegisteredObservers();
                    } catch (Throwable e) {
                        LogUtil.Logw(TAG, "[doInBackground] notifyRegisteredObservers error." + "---" + e.getMessage());
                    }

                }
            } catch (Exception e) {
                LogUtil.Loge(TAG, "[doInBackground]  initService execute error " + "---" + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Drains the whole queue into a list in one step. For example, with "a" and "b" queued and
     * appKey "k" stored last, the service gets init("k", ..., ["a","b"]). Drained names are not
     * requeued if that call throws.
     */
    private void initWaitingGroupNames() {
        final List<String> cachedNames = new ArrayList<String>();
        WAIT_INIT_GROUP_NAMES.drainTo(cachedNames);
        if (cachedNames.isEmpty()) {
            return;
        }
        try {
            configCenterService.init(waitInitAppKey, waitInitDeviceId, waitInitAppVersion, waitInitPrd,
                    cachedNames.toArray(new String[cachedNames.size()]));
        } catch (Throwable e) {
            LogUtil.Loge(TAG, "[initWaitingGroupNames]configCenterService init exception," + e.getMessage());
        }
    }

    /**
     * setChanged is required because Observable.notifyObservers does nothing unless the changed
     * flag is set; observers are called on the task's background thread.
     */
    private void notifyRegisteredObservers() {
        setChanged();
        notifyObservers();
    }


    /**
     * 初始化接口
     *
     * @param appKey
     * @param deviceId
     * @param appVersion
     * @param prd
     * @param groupNames 若新的Service未初始化，仍然做了本地缓存
     */
    @Deprecated
    public void init(final String appKey, final String deviceId, final String appVersion,
                     final boolean prd, final String[] groupNames) {

        try {
            // A null or empty array returns before any receiver is registered or any lookup is
            // started.
            if (groupNames == null || groupNames.length == 0) {
                return;
            }
            LogUtil.Logd(TAG, "[init]ConfigContainerAdapter init entry");
            // Called on every init, but the lock map lets each action name be registered only
            // once.
            registerDefaultBoradcastReceiver(appKey);
            //未初始化，先将组名加入缓存
            if (configCenterService == null) {
                waitInitAppKey = appKey;
                waitInitDeviceId = deviceId;
                waitInitAppVersion = appVersion;
                waitInitPrd = prd;
                // Nulls are skipped because a LinkedBlockingQueue throws on a null element; once
                // the queue holds its 200-name capacity, offer returns false and further names are
                // dropped.
                for (String groupName : groupNames) {
                    if (groupName != null) {
                        WAIT_INIT_GROUP_NAMES.offer(groupName);
                    }
                }

                //初始化ConfigContainer服务
                initService();
                return;
            }

            final long startTime = System.currentTimeMillis();
            LogUtil.Logi(TAG, "[init]ConfigContainerAdapter init start:" + startTime);

            // Copied into an ArrayList because Arrays.asList is fixed-size and queued names are
            // appended below.
            final List<String> aimGroupNames = new ArrayList<String>(Arrays.asList(groupNames));

            //从缓存中获取组名，需要一并初始化
            if (!WAIT_INIT_GROUP_NAMES.isEmpty()) {
                // Takes at most 200 names, the queue's capacity, and keeps duplicates. For
                // example, groupNames ["a"] with "b" and "c" queued gives init(...,
                // ["a","b","c"]).
                for (int i = 0; i < 200; i++) {
                    final String groupName = WAIT_INIT_GROUP_NAMES.poll();
                    if (groupName == null) {
                        break;
                    }
                    aimGroupNames.add(groupName);
                }
            }

            //初始化ConfigContainer服务
            configCenterService.init(appKey, deviceId, appVersion, prd,
                    aimGroupNames.toArray(new String[aimGroupNames.size()])
            );
            final long endTime = System.currentTimeMillis();
            LogUtil.Logi(TAG, "[init]ConfigContainerAdapter init stop:" + endTime + ", cost=" + (endTime - startTime));
        } catch (Throwable e) {
            LogUtil.Loge(TAG, "[init]configCenterService init exception,"
                    + "appKey:" + appKey + ","
                    + "deviceId:" + deviceId + ","
                    + "appVersion:" + appVersion + ","
                    + "groupNames:" + Arrays.toString(groupNames) + ","
                    + "isPrd" + prd + ","
                    + "detail:" + e.getMessage());
        }
    }

    /**
     * Passes null appKey, deviceId and version with prd true; the null appKey makes the receiver
     * listen on the base action name with no suffix.
     */
    public void initialize(final String[] groupNames) {
        init(null, null, null, true, groupNames);
    }

    @Deprecated
    public void addExtraGroup(String appKey, String groupName, boolean prd) {
        // While the service is absent the group is not queued; the call only starts the lookup and
        // the request is dropped.
        if (configCenterService == null) {
            initService();
            return;
        }
        try {
            configCenterService.addExtraGroup(appKey, groupName, prd);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[addExtraGroup]configCenterService addExtraGroup exception,"
                    + "appKey:" + appKey + ","
                    + "groupName" + groupName + ","
                    + "detail:" + e.getMessage());
        }

    }

    @Deprecated
    public void addExtraGroup(String groupName) {
        addExtraGroup(null, groupName, true);
    }

    /**
     * Asks the service by appKey and group. It returns defaultValue when the service is absent or
     * the call throws an Exception; Errors are not caught here.
     */
    public String getConfig(String appKey, String groupName, String key, String defaultValue) {
        if (configCenterService == null) {
            initService();
            return defaultValue;
        }
        try {
            return configCenterService.getConfigRecommend(appKey, groupName, key, defaultValue);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getConfig]configCenterService getConfig exception,"
                    + "appKey:" + appKey + ","
                    + "groupName" + groupName + ","
                    + "key:" + key + ","
                    + "detail:" + e.getMessage());
            return defaultValue;

        }
    }

    /**
     * Same fallbacks as the appKey version, but goes through the service's group-only lookup.
     */
    public String getConfig(String groupName, String key, String defaultValue) {
        if (configCenterService == null) {
            initService();
            return defaultValue;
        }

        try {
            return configCenterService.getConfig(groupName, key, defaultValue);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getConfig]configCenterService getConfig exception,"
                    + "groupName:" + groupName + ","
                    + "key:" + key + ","
                    + "detail:" + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * 获取组配置内容并解析为Config
     *
     * @param groupName
     * @return 解析失败或内容为空时返回null
     */
    public Config getConfigContent(final String groupName) {
        String groupContent = null;

        // Returns null, not a default Config, until the service is available.
        if (configCenterService == null) {
            initService();
            return null;
        }

        try {
            // If this throws, groupContent stays null and the blank check below returns null.
            groupContent = configCenterService.getConfigContent(groupName);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getConfigContent]configCenterService getConfig exception,"
                    + "groupName:" + groupName + ","
                    + "detail:" + e.getMessage());
        }

        if (StringUtils.isBlank(groupContent)) {
            return null;
        }

        try {
            // A parse failure is logged and ignored, so callers see null for both blank and
            // malformed content.
            return JSON.parseObject(groupContent, Config.class);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getConfigContent]JSON.parseObject exception,contents:" + groupContent + ",detail:" + e.getMessage());
            //若回写对象化格式出现异常，做异常忽略
        }
        return null;
    }

    /**
     * Same flow as the single-argument version, but reads the content through
     * getConfigContentRecommand keyed by appKey.
     */
    public Config getConfigContent(final String appKey, final String groupName) {
        String groupContent = null;
        if (configCenterService == null) {
            initService();
            return null;
        }
        try {
            groupContent = configCenterService.getConfigContentRecommand(appKey, groupName);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getConfigContent]configCenterService getConfig exception,"
                    + "appKey:" + appKey + ","
                    + "groupName:" + groupName + ","
                    + "detail:" + e.getMessage());
        }

        if (StringUtils.isBlank(groupContent)) {
            return null;
        }

        try {
            return JSON.parseObject(groupContent, Config.class);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getConfigContent]JSON.parseObject exception,contents:" + groupContent + ",detail:" + e.getMessage());
            //若回写对象化格式出现异常，做异常忽略
        }
        return null;
    }

    /**
     * 注册默认广播
     *
     * @param appKey
     */
    private void registerDefaultBoradcastReceiver(String appKey) {
        // Returning before touching the lock map leaves the action name free, so a call made after
        // init(Context) can still register it.
        if (context == null) {
            return;
        }

        try {
            String actionName = getDefaultIActionName(appKey);
            // The action name doubles as the lock key, so each distinct appKey gets one receiver
            // for the life of the process.
            if (INIT_LOCK_MAP.putIfAbsent(actionName, new Object()) == null) {
                IntentFilter filter = new IntentFilter();
                BroadcastReceiver receiver = new ConfigContainertDefaultReceiver(actionName);
                filter.addAction(actionName);
                context.registerReceiver(receiver, filter);
                LogUtil.Logw(TAG, "[registerDefaultBoradcastReceiver] register DefaultBoradcastReceiver succeed. actionName=" + actionName);
            }
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[registerDefaultBoradcastReceiver] register DefaultBoradcastReceiver error");
        }
    }

    /**
     * 默认广播名，appKey非空时追加"_appKey"后缀
     *
     * @param appKey
     * @return
     */
    private String getDefaultIActionName(String appKey) {
        // A blank appKey gives the base name; an appKey "12345" gives the base name followed by
        // "_12345".
        if (StringUtils.isBlank(appKey)) {
            return "com.taobao.taobao.config.update.notify";
        } else {
            return new StringBuilder(64)
                    .append("com.taobao.taobao.config.update.notify")
                    .append("_")
                    .append(appKey).toString();
        }
    }

    /**
     * Each receiver is bound to one action name, and incoming actions are compared with it
     * ignoring case.
     */
    private class ConfigContainertDefaultReceiver extends BroadcastReceiver {
        private String iActionName = null;

        public ConfigContainertDefaultReceiver(String iActionName) {
            this.iActionName = iActionName;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.Logi(TAG, "ConfigContainertDefaultReceiver onReceive");
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            LogUtil.Logi(TAG, "action : " + action);

            if (StringUtils.isBlank(action)) {
                return;
            }

            if (action.equalsIgnoreCase(iActionName)) {
                //异步通知已注册的Observers
                new initServiceAsyncTask().execute(false);
            }
        }
    }

    /**
     * While the service is absent, defaultValue itself is parsed, so it must be a JSON array
     * string. For example, content ["a","b"] gives a two-item list. Blank content gives an
     * immutable empty list, and a parse failure gives a new mutable empty list.
     */
    public List<String> getConfigListByKey(String appKey, String groupName, String key, String defaultValue) {
        String content = getConfig(appKey, groupName, key, defaultValue);
        List<String> list;
        if (StringUtils.isBlank(content)) {
            list = Collections.emptyList();
        } else {
            try {
                list = JSON.parseObject(content,
                        new TypeReference<List<String>>() {
                        });
            } catch (Exception e) {
                list = new ArrayList<String>();
                LogUtil.Loge(TAG, "[getConfigListByKey]string value to list action fail! "
                                + "content:" + content + ","
                                + "detail:" + e.getMessage()
                );
            }
        }
        return list;
    }

    /**
     * Works like getConfigListByKey but parses a JSON object; for example, {"x":"1"} maps x to 1.
     * Blank content gives an immutable empty map, and a parse failure gives a new HashMap.
     */
    public Map<String, String> getConfigMapByKey(String appKey, String groupName, String key, String defaultValue) {
        String content = getConfig(appKey, groupName, key, defaultValue);
        Map<String, String> map;
        if (StringUtils.isBlank(content)) {
            map = Collections.emptyMap();
        } else {
            try {
                map = JSON.parseObject(content,
                        new TypeReference<Map<String, String>>() {
                        });
            } catch (Exception e) {
                map = new HashMap<String, String>();
                LogUtil.Loge(TAG, "[getConfigMapByKey]string value to map action fail! "
                                + "content:" + content + ","
                                + "detail:" + e.getMessage()
                );
            }
        }
        return map;
    }

    /**
     * While the service is absent these names are logged and dropped, not queued for later.
     */
    public void addIntentActionGroupNames(final String[] groupNames) {
        if (groupNames == null || groupNames.length <= 0) {
            return;
        }

        if (configCenterService == null) {
            initService();
            LogUtil.Loge(TAG, "[addIntentActionGroupNames]configCenterService didn't init,"
                    + "groupNames:" + Arrays.toString(groupNames)
            );
            return;
        }

        try {
            configCenterService.addIntentActionGroupNames(groupNames);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[addIntentActionGroupNames]configCenterService addIntentActionGroupNames exception,"
                    + "groupNames:" + Arrays.toString(groupNames) + ","
                    + "detail:" + e.getMessage());
        }
    }

    /**
     * Before the service exists it returns the base action name, the one the receiver for a blank
     * appKey listens on. It returns null for a blank group name or when the service throws.
     */
    public String getIntentActionNameByGroupName(String groupName) {
        if (StringUtils.isBlank(groupName)) {
            return null;
        }

        if (configCenterService == null) {
            initService();
            String actionName = getDefaultIActionName(null);
            LogUtil.Loge(TAG, "[getIntentActionNameByGroupName]configCenterService didn't init,"
                    + "groupNames:" + groupName
                    + ",actionName=" + actionName
            );
            return actionName;
        }

        try {
            return configCenterService.getIntentActionNameByGroupName(groupName);
        } catch (Exception e) {
            LogUtil.Loge(TAG, "[getIntentActionNameByGroupName]configCenterService getIntentActionNameByGroupName exception,"
                    + "groupName:" + groupName + ","
                    + "detail:" + e.getMessage());
        }
        return null;
    }

}
