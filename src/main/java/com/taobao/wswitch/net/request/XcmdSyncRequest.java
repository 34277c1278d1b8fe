/*
 * An AsyncTask that applies a batch of xcmd config groups off the main thread. For each
 * XcmdGroupEntity it downloads content from the CDN by its uri and parses it into config units. A
 * group is accepted only if it is new in memory, has a nonzero id that differs from the current
 * one, or has a higher version. Each accepted group gets a receipt and is collected under its
 * config name key. All collected configs are then applied to the runtime and written to disk
 * together, and the xcmd version is saved only when both succeed. A normal run ends by dequeuing
 * every entity's group/version marker.
 */
package com.taobao.wswitch.net.request;

import android.os.AsyncTask;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.util.CdnResourceUtil;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;
import com.taobao.wswitch.xcmd.listener.XcmdUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

public class XcmdSyncRequest extends AsyncTask<Object, Object, Object> {

    private static final String     TAG = "wswitch.XcmdSyncRequest";
    /**
     * Also drives removeRequestRecord, so every entity's marker is cleared, applied or not.
     */
    private final List<XcmdGroupEntity> xcmdResEntities;
    private String                      xcmdVersion;

    public XcmdSyncRequest(List<XcmdGroupEntity> list, String version) {
        this.xcmdResEntities = list;
        this.xcmdVersion = version;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Nothing was queued for an empty list, so nothing needs dequeuing.
        if (xcmdResEntities == null || xcmdResEntities.isEmpty()) {
            return null;
        }

        Map<String, ValidConfig> configUnits = new HashMap<String, ValidConfig>();
        String content;
        // Stays false when no group is collected, so the xcmd version is not saved.
        boolean saveResult = false;
        for (XcmdGroupEntity entity : xcmdResEntities) {
            int oldStatus = entity.s;

            content = CdnResourceUtil.syncCdnResource(entity.r, "SyncXcommandFromCdn");
            // A null result means the download failed and is reported by receipt. An empty string
            // at the next check is skipped without any receipt.
            if (content == null) {
                ConfigReceiptRequest.doReceipt(entity,"CDN_FILE_DOWNLOAD_FAILED");
                continue;
            }

            if (StringUtils.isEmpty(content)) {
                continue;
            }

            Map<String, ValidConfigUnit> kcfgMap = EntityHelper.getConfigKeyValueDetailByJson(content);
            // Content that cannot be parsed is reported by receipt and skipped.
            if (kcfgMap == null) {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                    TBSdkLog.w(TAG, "[doInBackground]content map is empty!"
                               + "groupName:" + entity.g + ",version:" + entity.v + ",uri:" + entity.r);
                }
                ConfigReceiptRequest.doReceipt(entity,"CDN_FILE_PARSE_FAILED");
                continue;
            }

            ValidConfig validConfigUnit = ConfigContainer.getInstance().getValidConfigByGroupName(entity.g);
            if (validConfigUnit == null) {
                // 原运行态内存中不存在该配置文件时，新建一个实例
                validConfigUnit = new ValidConfig();
                validConfigUnit.setConfigName(entity.g);
            } else {
                // A nonzero id that differs from the current one overwrites the config whatever
                // its version. Otherwise the version must be strictly higher: with version 5 in
                // memory, v "5" is skipped and v "6" is applied. A non-numeric v throws
                // NumberFormatException, which ends doInBackground before markers are dequeued.
                if (entity.i != 0 && entity.i != validConfigUnit.getId() ) { //配置id不一致，覆盖最新配置
                } else if (validConfigUnit.getVersion() < Long.valueOf(entity.v)) {
                } else { //版本过期，不需要需要处理
                    continue;
                }
            }

            // A null reason marks success. The receipt is sent before the runtime and disk save,
            // so it does not reflect that save's result.
            ConfigReceiptRequest.doReceipt(entity,null);

            //更新版本状态
            validConfigUnit.setKcfgWithTimerMap(kcfgMap);
            validConfigUnit.setLastUpdateTime(System.currentTimeMillis());
            validConfigUnit.setVersion(Long.valueOf(entity.v));
            validConfigUnit.setStatus(entity.s);
            validConfigUnit.setId(entity.i);

            String configNameKey = EntityHelper.getConfigNameKey(null,validConfigUnit.getConfigName());
            // An empty name key drops the group after its receipt was already sent.
            if(StringUtils.isEmpty(configNameKey)){
                continue;
            }
            // If two entities in the batch share a key, the later one wins.
            configUnits.put(configNameKey, validConfigUnit);

            UserTrackUtil.commitSuccess("XcmdUpdateConfig",validConfigUnit.getConfigUniqueKey());
        }

        if (!configUnits.isEmpty()) {
            saveResult = ConfigContainer.getInstance().updateRuntimeConfigs(configUnits);
            // &= evaluates both calls, so the disk save runs even if the runtime update returned
            // false. The version is saved only if both return true.
            saveResult &= ConfigContainer.getInstance().saveConfigs2disk(configUnits);
        }

        if (saveResult) {
            // 更新版本
            XcmdUtils.saveXcmdVersion(xcmdVersion);
        }

        // 移除队列
        removeRequestRecord();

        return null;
    }

    /**
     * Dequeues every entity in the batch, including skipped and failed ones, so later syncs of
     * those group versions are not blocked.
     */
    private void removeRequestRecord() {
        if (xcmdResEntities != null && xcmdResEntities.size() > 0) {
            for (XcmdGroupEntity entity : xcmdResEntities) {
                // 请求完成后，将自身的comma标识去掉
                ConfigStatusUtil.dequeue(null, entity.g, entity.v);
            }
        }
    }
}
