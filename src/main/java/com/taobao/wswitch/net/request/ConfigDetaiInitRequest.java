/*
 * Syncs config groups over the gateway, blocking the calling thread. Each name is first marked in
 * ConfigStatusUtil, and names already marked are skipped. One request covers the remaining names.
 * Groups that differ from the cached copy are applied to memory and then saved. Success or failure
 * is reported to UserTrackUtil. The finally block clears every mark this call set, even after a
 * failure or an exception.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.api.util.LogUtil;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigSyncInputDO;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Asks the config server (through the gateway) for the contents of config groups and applies
 * the answer: changed groups go to memory (with an update broadcast) and to the local store;
 * unchanged ones count as received now. Runs on the caller's (background) thread.
 */
public class ConfigDetaiInitRequest {
    private static final String TAG = "wswitch.ConfigDetaiInitRequest";

    /**
     * token and the container's app version and x-command version go with the request. Nothing is
     * sent when there are no names, or when every name is blank or already being requested.
     */
    public static void configSyncByInit(String[] groupNames, String token) {
        if (groupNames == null || groupNames.length == 0) {
            return;
        }
        List<String> names = new ArrayList<String>();
        for (String name : groupNames) {
            // enqueueIfAbsent returns true when an unexpired mark exists, so that name is skipped.
            // Otherwise it sets a mark, which this call then owns and must clear.
            if (!StringUtils.isBlank(name) && !ConfigStatusUtil.enqueueIfAbsent(null, name, null)) {
                names.add(name);
            }
        }
        // These returns come before the try, so no dequeue is needed; at this point no mark has
        // been set, or every name was skipped.
        if (names.isEmpty()) {
            return;
        }
        ConfigContainer container = ConfigContainer.getInstance();
        try {
            ConfigSyncInputDO input = new ConfigSyncInputDO();
            input.groupNames = join(names);
            input.token = token;
            input.appVersion = container.mAppVersion;
            input.xcmdVersion = container.getXcmdVersion();

            // syncRequest blocks until the gateway answers, which is why this must not run on the
            // main thread.
            MtopResponse response = Mtop.instance(container.mGlobalContext).build(input, null).syncRequest();
            if (response == null || !response.isApiSuccess()) {
                LogUtil.Logw(TAG, "[configSyncByInit] sync failed for " + names);
                // A null response is reported with a null code; the comma-joined names are the
                // detail.
                UserTrackUtil.commitFail("SyncConfig", response == null ? null : response.getRetCode(),
                        input.groupNames);
                return;
            }
            // Null means the body was empty or not JSON. An answer without configs gives an empty
            // map, and that still counts as success below.
            Map<String, ValidConfig> received = EntityHelper.parseConfigSyncData(response.getBytedata());
            if (received == null) {
                UserTrackUtil.commitFail("SyncConfig", "PARSE_FAILED", input.groupNames);
                return;
            }
            Map<String, ValidConfig> changed = container.getNeedUpdateConfigs(received);
            // Groups equal to the cached copy, where equals ignores receive time, only get their
            // lastUpdateTime moved to the new parse time. Neither updateRuntimeConfigs nor
            // saveConfigs2disk is called for them.
            for (ValidConfig vcfg : received.values()) {
                ValidConfig cached = container.getValidConfigByGroupName(vcfg.getConfigName());
                if (cached != null && cached.equals(vcfg)) {
                    cached.setLastUpdateTime(vcfg.getLastUpdateTime());
                }
            }
            // Only groups in the changed map are applied: memory is updated first, then the same
            // map is written to the store.
            if (changed != null && !changed.isEmpty()) {
                container.updateRuntimeConfigs(changed);
                container.saveConfigs2disk(changed);
            }
            UserTrackUtil.commitSuccess("SyncConfig", input.groupNames);
        } catch (Exception e) {
            LogUtil.Logw(TAG, "[configSyncByInit] sync error: " + e);
            // getMessage may be null, and String.valueOf turns it into "null".
            UserTrackUtil.commitFail("SyncConfig", "EXCEPTION", String.valueOf(e.getMessage()));
        } finally {
            for (String name : names) {
                // A null version removes the mark whatever version it holds, so each name marked
                // above is freed.
                ConfigStatusUtil.dequeue(null, name, null);
            }
        }
    }

    /**
     * Comma-joins the names in list order; for example, [a, b] gives "a,b".
     */
    private static String join(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(name);
        }
        return sb.toString();
    }
}
