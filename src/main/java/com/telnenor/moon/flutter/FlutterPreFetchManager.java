/*
 * Keeps one prefetch task per business id so that data for a Flutter page can be fetched before
 * the page asks for it. Callers register an IFetchTask under a key, start it with preFetchBizData,
 * and the task's onSuccess or onFail callbacks record each finished event against its pre_load_id.
 * retryPostBizData later re-posts the recorded event names through the task's
 * FlutterChannelManager for every id listed in waitPostTaskList. clearSaveTaskData empties both
 * lists when the page closes, so a task object is reused across pages with the same id.
 */
package com.telnenor.moon.flutter;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.CallSuper;

import com.telnenor.moon.flutter.channel.FlutterChannelManager;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterPreFetchManager {
    /**
     * When this static field holds an IpChange, each method forwards its call to ipc$dispatch with
     * its signature string and arguments and skips its own body; while it is null the instanceof
     * check fails and the local logic runs.
     */
    public static transient volatile IpChange $ipChange;
    //单例
    private static volatile FlutterPreFetchManager sInstance;

    /**
     * One task per key: a later registration under the same key replaces the earlier task.
     * ConcurrentHashMap rejects null keys, so passing a null bizID to any lookup below throws
     * NullPointerException.
     */
    private final ConcurrentHashMap<String, IFetchTask> fetchTaskHashMap = new ConcurrentHashMap<>(5);

    public static FlutterPreFetchManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FlutterPreFetchManager)ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/moon/flutter/FlutterPreFetchManager;", new Object[0]);
        }
        // Double-checked locking; sInstance is volatile so a second thread never sees a partly
        // built instance.
        if (sInstance == null) {
            synchronized (FlutterPreFetchManager.class) {
                if (sInstance == null) {
                    sInstance = new FlutterPreFetchManager();
                }
            }
        }
        return sInstance;
    }

    private FlutterPreFetchManager() {
    }


    /**
     * 给 flutter 层预取数据
     *
     * @param bizID      业务标示
     * @param extraParam 额外参数
     */
    public void preFetchBizData(String bizID, Map<String, Object> extraParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("preFetchBizData.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, bizID, extraParam});
            return;
        }
        // An id with no registered task is a silent no-op, and extraParam is handed to the task
        // unchanged.
        IFetchTask task = fetchTaskHashMap.get(bizID);
        if (task != null) {
            task.start(extraParam);
        }
    }

    /**
     * 重新发送 flutter 预取的数据
     */
    public void retryPostBizData(String bizID, Map<String, Object> extraParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("retryPostBizData.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, bizID, extraParam});
            return;
        }
        IFetchTask task = fetchTaskHashMap.get(bizID);
        // Example: with waitPostTaskList ["a"] and cacheTaskData
        // [("a","e1"),("b","e2"),("a","e3")], e1 and e3 are posted under bizID; a duplicate entry
        // in waitPostTaskList posts the same events again.
        if (task != null && !task.cacheTaskData.isEmpty()) {
            for (String post : task.waitPostTaskList) {
                for (Pair<String, String> pair : task.cacheTaskData) {
                    if (TextUtils.equals(pair.first, post)) {
                        task.channelManager.postChannelEvent(pair.second, bizID, extraParam, null);
                    }
                }
            }
        }
    }

    /**
     * 关闭页面的时候清理数据
     */
    public void clearSaveTaskData(String bizID) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearSaveTaskData.(Ljava/lang/String;)V", new Object[]{this, bizID});
            return;
        }
        IFetchTask task = fetchTaskHashMap.get(bizID);
        if (task != null) {
            // Both lists are cleared in place, not replaced, so the registered task stays in the
            // map and can be started again.
            task.cacheTaskData.clear();
            task.waitPostTaskList.clear();
        }
    }


    public void registerPreFetchTask(String key, IFetchTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerPreFetchTask.(Ljava/lang/String;Lcom/telnenor/moon/flutter/FlutterPreFetchManager$IFetchTask;)V", new Object[]{this, key, task});
            return;
        }
        fetchTaskHashMap.put(key, task);
    }


    public static abstract class IFetchTask {
        public static transient volatile IpChange $ipChange;
        public static final String BIZ_ID = "bizId";
        public static final String PRE_LOAD_ID = "pre_load_id";
        public static final String URL_PARAM = "url_param";
        public static final String EXTRA_KEY = "key";
        public FlutterChannelManager channelManager;
        /**
         * Each pair is (pre_load_id as a string, event name), appended in callback order; several
         * pairs may share one id.
         */
        public List<Pair<String, String>> cacheTaskData = new ArrayList<>(3);

        public abstract void start(Map<String, Object> extParam);


        @CallSuper
        public void onSuccess(String eventName, Map<String, Object> param) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, eventName, param});
                return;
            }
            // param must not be null; results that carry no pre_load_id are dropped from the cache
            // and can never be re-posted by retryPostBizData.
            if (param.get(PRE_LOAD_ID) != null) {
                Log.d("IFetchTask", "onSuccess:  " + eventName);
                cacheTaskData.add(new Pair<>(param.get(PRE_LOAD_ID).toString(), eventName));
            }
        }

        @CallSuper
        public void onFail(String eventName, Map<String, Object> param) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, eventName, param});
                return;
            }
            // Failures are cached the same way as successes, so a retry re-posts a failed event's
            // name too.
            if (param.get(PRE_LOAD_ID) != null) {
                Log.d("IFetchTask", "onSuccess:  " + eventName);
                cacheTaskData.add(new Pair<>(param.get(PRE_LOAD_ID).toString(), eventName));
            }
        }

        /**
         * Ids whose cached events retryPostBizData should post; matched against the first element
         * of each cacheTaskData pair.
         */
        public List<String> waitPostTaskList = new ArrayList<>(3);

        public IFetchTask() {
        }

        public IFetchTask(FlutterChannelManager channelManager) {
            this.channelManager = channelManager;
        }
    }
}
