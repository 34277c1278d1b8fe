/*
 * Runs A/B activation by passing a result through a per-namespace chain of pipe nodes. setup
 * stores the Android context and Mtop instance and registers the UT coloring plugin. Each public
 * entry point builds an activation context through _activate, which feeds a null starting result
 * through every node of the namespace's pipeline in order. Pipelines are built once per namespace
 * and cached in a map guarded by a read-write lock. The async variants force a per-call update
 * period and apply only the coloring nodes again once the callback reports success.
 */
package com.telnenor.whalesharkcore;

import android.content.Context;
import android.util.Log;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateContext;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateOption;
import com.telnenor.whalesharkcore.model.WhaleSharkUpdatePeriodEnum;
import com.telnenor.whalesharkcore.pipe.AbstractPipeNode;
import com.telnenor.whalesharkcore.pipe.GetResultPipeNode;
import com.telnenor.whalesharkcore.pipe.ThrottleUTColoringPipeNode;
import com.telnenor.whalesharkcore.pipe.ThrottleUpdateFromServerPipeNode;
import com.telnenor.whalesharkcore.pipe.UTColoringPipeNode;
import com.telnenor.whalesharkcore.pipe.UpdateFromServerPipeNode;
import com.telnenor.whalesharkcore.ut.WhaleSharkColoringUTPlugin;
import com.telnenor.whalesharkcore.util.WSEnvVariables;
import com.telnenor.whalesharkcore.util.WhaleSharkAsyncActivateCallback;
import com.telnenor.whalesharkcore.util.WhaleSharkGetABResultCallback;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mtopsdk.mtop.intf.Mtop;

public class WhaleSharkManager {
    public static WhaleSharkManager getInstance() {
        return WhaleSharkManager.SingletonHolder.sInstance;
    }

    public static WhaleSharkConfiguration getConfiguration() {
        return WhaleSharkConfiguration.getInstance();
    }



    /**
     * Lookups take the read lock. The write lock is taken only when a namespace has no pipeline
     * yet.
     */
    private final ReadWriteLock pipelineDictUpdateLock = new ReentrantReadWriteLock();
    /**
     * Maps a namespace key to its five-node pipeline; a null namespace is stored under "" by
     * getPipeline, and callers share the cached array rather than receiving a copy.
     */
    private final Map<String, AbstractPipeNode[]> pipelineDict = new HashMap<>();


    /**
     * Context of Android application
     */
    private Context appContext;

    /**
     * Mtop instance passed in through setup
     */
    private Mtop mtop;


    /**
     * The manager is created on the first getInstance call, and JVM class initialization
     * guarantees that only one instance is made.
     */
    public static class SingletonHolder {
        public static final WhaleSharkManager sInstance = new WhaleSharkManager();

        private SingletonHolder() {}
    }



    /**
     * Call this before activating, because the context and mtop stored here are copied into every
     * activation context. The shared coloring plugin is registered with UTAnalytics on each call.
     */
    public static void setup(Context appContext, Mtop mtop) {
        WhaleSharkManager.getInstance().appContext = appContext;
        WhaleSharkManager.getInstance().mtop = mtop;


        UTAnalytics.getInstance().registerPlugin(WhaleSharkColoringUTPlugin.getSharedInstance());
    }


    /**
     * 同步方式给AB实验染色，返回染色结果。
     * 需要先通过 setup 传入非空的 context 和 mtop，否则返回null。
     *
     * @deprecated 推荐使用 {@link WhaleSharkManager#activateForCustomSceneCode(String, WhaleSharkActivateOption) activateForCustomSceneCode}
     * @param sceneCode 唯一实验标
     * @param domainName 圈田域名
     * @param option 高级控制选项，详见 WhaleSharkActivateOption
     * @return 染色结果，失败时返回null
     */
    @Deprecated
    public static WhaleSharkABResult activate(String sceneCode,  String domainName, WhaleSharkActivateOption option) {
        // Any exception is logged and turned into a null result; the other entry points do not
        // catch exceptions, so theirs reach the caller.
        try {
            if(WhaleSharkManager.getInstance().appContext == null || WhaleSharkManager.getInstance().mtop == null) {
                Log.e(WhaleSharkManager.class.getName(), "plz setup with nonnull context and mtop firstly.");
                return null;
            }
            // The namespace is null here, so getPipeline uses the pipeline cached under the ""
            // key, no callback is attached, and throttled server updates are not skipped.
            return WhaleSharkManager.getInstance()._activate(false, sceneCode, domainName, null, option, null, false);

        } catch (Exception e) {
            Log.e(WhaleSharkManager.class.getName(), e.toString());
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 切换到新的namespace，并通知UT染色插件
     * @param namespace 要切换到的namespace
     */
    public static void stepIntoNamespace(String namespace) {
        WhaleSharkManager.getInstance()._stepIntoNamespace(namespace);
    }

    private void _stepIntoNamespace(String namespace) {
        // Objects.equals treats two nulls as equal, so moving from a null namespace to null does
        // nothing; otherwise the shared variable is updated before the plugin is notified.
        if(Objects.equals(namespace, WSEnvVariables.getInstance().getCurrentNamespace())) {
            return;
        }

        WSEnvVariables.getInstance().setCurrentNamespace(namespace);
        WhaleSharkColoringUTPlugin.getSharedInstance().stepIntoNamespace(namespace);
    }


    /**
     * 使用自定义标，在当前namespace下同步染色
     *
     * @param sceneCode 唯一实验标
     * @param option 高级控制选项，详见 WhaleSharkActivateOption
     * @return 染色结果
     */
    public static WhaleSharkABResult activateForCustomSceneCode(String sceneCode, WhaleSharkActivateOption option) {
        // The current namespace is read at call time, so the result comes from that namespace's
        // pipeline.
        return WhaleSharkManager.getInstance()._activate(true, sceneCode, null, WSEnvVariables.getInstance().getCurrentNamespace(), option, null, false);
    }

    /**
     * activateForCustomSceneCode 的异步版本，结果通过回调返回。
     * 会把 option 的更新时机设为 PER_ACTIVATE_CALL。
     *
     * @param sceneCode 唯一实验标
     * @param option 高级控制选项，详见 WhaleSharkActivateOption
     * @param callback 处理WhaleSharkABResult结果的回调
     */
    public static void asyncActivateForCustomSceneCode(String sceneCode, WhaleSharkActivateOption option, WhaleSharkAsyncActivateCallback callback) {
        _asyncActivateAccordingToNamespace(true, sceneCode, null, option, callback);
    }

    /**
     * 使用 sceneCode 和圈田域名，在当前namespace下同步染色
     * @see WhaleSharkManager#asyncActivateAccordingToNamespace(String, String, WhaleSharkActivateOption, WhaleSharkAsyncActivateCallback)
     */
    public static WhaleSharkABResult activateAccordingToNamespace(String sceneCode,  String domainName, WhaleSharkActivateOption option) {
        return WhaleSharkManager.getInstance()._activate(false, sceneCode, domainName, WSEnvVariables.getInstance().getCurrentNamespace(), option, null, false);
    }

    /**
     * activateAccordingToNamespace 的异步版本，结果通过回调返回
     */
    public static void asyncActivateAccordingToNamespace(String sceneCode, String domainName, WhaleSharkActivateOption option, WhaleSharkAsyncActivateCallback callback) {
        _asyncActivateAccordingToNamespace(false, sceneCode, domainName, option, callback);
    }

    private static void _asyncActivateAccordingToNamespace(boolean useCustomSceneCode,  String sceneCode,  String domainName, WhaleSharkActivateOption option, WhaleSharkAsyncActivateCallback callback) {
        // When the caller supplies an option, that same object is changed: whatever update period
        // it held is overwritten with PER_ACTIVATE_CALL.
        WhaleSharkActivateOption activateOption = option == null ? WhaleSharkActivateOption.defaultOption() : option;
        activateOption.setUpdatePeriod(WhaleSharkUpdatePeriodEnum.PER_ACTIVATE_CALL);

        // The namespace is captured before activation starts, but the success branch below looks
        // up the pipeline for whichever namespace is current when the callback runs.
        String activateNamespace = WSEnvVariables.getInstance().getCurrentNamespace();

        WhaleSharkGetABResultCallback _callback = new WhaleSharkGetABResultCallback() {
            @Override
            public void onComplete(boolean success, WhaleSharkABResult abResult, WhaleSharkActivateContext activateContext, Map<String, String> customBuildingParams) {
                // On failure the caller receives the result unchanged and no coloring node runs; a
                // null callback is simply skipped.
                if(success == false) {
                    if (callback != null) {
                        callback.onComplete(success, abResult, customBuildingParams);
                    }
                    return;
                }

                // 只执行提交UT染色的pipe
                AbstractPipeNode[] pipeline = WhaleSharkManager.getInstance().getPipeline(WSEnvVariables.getInstance().getCurrentNamespace());
                // Only the two coloring nodes run, in pipeline order (index 3, then 4), and each
                // node's output becomes the input of the next.
                for(AbstractPipeNode pipeNode : pipeline) {
                    if (pipeNode instanceof ThrottleUTColoringPipeNode || pipeNode instanceof UTColoringPipeNode) {
                        abResult = pipeNode.execute(abResult, activateContext);
                    }
                }

                if (callback != null) {
                    callback.onComplete(success, abResult, customBuildingParams);
                }
            }
        };
        // The value returned here is discarded, so results reach the caller only through
        // _callback, which is stored on the activation context. The flag passed as true asks the
        // nodes to skip the throttled server update.
        WhaleSharkManager.getInstance()._activate(useCustomSceneCode, sceneCode, domainName, activateNamespace, activateOption, _callback, true);
    }


    /**
     * A fresh context is built for every call, and both forbid flags start as false. Because all
     * nodes receive the same context object, what one node sets on it is visible to the nodes
     * after it.
     */
    private WhaleSharkABResult _activate(boolean useCustomSceneCode,  String sceneCode,  String domainName, String namespace, WhaleSharkActivateOption option, WhaleSharkGetABResultCallback onComplete, boolean skipThrottleUpdateFromServer) {

        WhaleSharkActivateOption activateOption = option == null ? WhaleSharkActivateOption.defaultOption() : option;
        WhaleSharkActivateContext activateContext = new WhaleSharkActivateContext();
        activateContext.setUseCustomSceneCode(useCustomSceneCode);
        activateContext.setSceneCode(sceneCode);
        activateContext.setDomainName(domainName);
        activateContext.setOption(activateOption);
        activateContext.setAppContext(appContext);
        activateContext.setMtop(mtop);
        activateContext.setForbidUpdateFromServer(false);
        activateContext.setForbidUTColoring(false);
        activateContext.setActivateNamespace(namespace);
        activateContext.setAsyncActivateCallback(onComplete);
        activateContext.setSkipThrottleUpdateFromServer(skipThrottleUpdateFromServer);


        // The first node receives null, and each node receives the previous node's output; the
        // last node's output is returned. For example, GetResult's output flows through the two
        // server-update nodes and then the two coloring nodes.
        WhaleSharkABResult abResult = null;
        AbstractPipeNode[] pipeline = getPipeline(namespace);
        for(AbstractPipeNode pipeNode : pipeline) {
            abResult = pipeNode.execute(abResult, activateContext);
        }

        return abResult;
    }

    public AbstractPipeNode[] getPipeline(String namespace) {
        namespace = namespace == null ? "" : namespace;
        AbstractPipeNode[] pipeline;
        // The common path only reads under the read lock; the write lock is taken only when the
        // namespace has no pipeline yet.
        pipelineDictUpdateLock.readLock().lock();
        try {
            pipeline = pipelineDict.get(namespace);
        } finally {
            pipelineDictUpdateLock.readLock().unlock();
        }
        if(pipeline != null) {
            return pipeline;
        }

        pipelineDictUpdateLock.writeLock().lock();
        try {
            // Checked again under the lock, because another thread may have inserted the pipeline
            // after the first lookup. Without this, two different arrays could be cached for
            // one key.
            pipeline = pipelineDict.get(namespace);
            if(pipeline != null) {
                return pipeline;
            }

            // Order matters: a result is fetched first, then the throttled and unthrottled server
            // updates run, then the throttled and unthrottled coloring runs. Each element comes
            // from a getInstance call, so each namespace gets its own array but the same node
            // objects.
            pipeline = new AbstractPipeNode[5];
            pipeline[0] = GetResultPipeNode.getInstance();
            pipeline[1] = ThrottleUpdateFromServerPipeNode.getInstance();
            pipeline[2] = UpdateFromServerPipeNode.getInstance();
            pipeline[3] = ThrottleUTColoringPipeNode.getInstance();
            pipeline[4] = UTColoringPipeNode.getInstance();

            pipelineDict.put(namespace, pipeline);

        } finally {
            pipelineDictUpdateLock.writeLock().unlock();
        }

        return pipeline;
    }




    /**
     * Returns the Mtop instance given to setup, or null if setup has not been called.
     */
    public static Mtop getMtopInstance() {
        return WhaleSharkManager.getInstance().mtop;
    }
}
