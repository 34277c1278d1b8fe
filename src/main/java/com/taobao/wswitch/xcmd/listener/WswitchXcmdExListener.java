/*
 * Handles one pushed command per onEvent call, through the single shared instance. The JSON is
 * parsed into group entries. Each entry is filtered against what ConfigContainer already holds.
 * The groups still needing data are batched into one XcmdSyncRequest, which runs on AsyncTask's
 * thread pool so the callback thread is not blocked.
 */
package com.taobao.wswitch.xcmd.listener;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wswitch.api.util.LogUtil;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.net.request.XcmdSyncRequest;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.xcommand.NewXcmdListener;

/**
 * Receives x-commands (config pushes) from the gateway's x-command dispatcher. A command is JSON:
 * {"version": "...", "groups": [{"g", "v", "i", "s", "r"}]}. Groups this app uses whose cached
 * copy is older or of another id are fetched by XcmdSyncRequest.
 */
public class WswitchXcmdExListener implements NewXcmdListener {
    private static final String TAG = "wswitch.WswitchXcmdExListener";
    private static final WswitchXcmdExListener INSTANCE = new WswitchXcmdExListener();

    public static WswitchXcmdExListener getInstance() {
        return INSTANCE;
    }

    private WswitchXcmdExListener() {
    }

    @Override
    public void onEvent(String command) {
        List<XcmdGroupEntity> groups;
        String version;
        try {
            JSONObject obj = JSON.parseObject(command);
            // Text that parses to no object, or an object without "groups", is ignored without
            // logging; any exception while parsing lands in the catch below and is only logged.
            if (obj == null || !obj.containsKey("groups")) {
                return;
            }
            version = obj.getString("version");
            groups = obj.getJSONArray("groups").toJavaList(XcmdGroupEntity.class);
        } catch (Exception e) {
            LogUtil.Logw(TAG, "[onEvent] not a config command: " + e.getMessage());
            return;
        }
        ConfigContainer container = ConfigContainer.getInstance();
        List<XcmdGroupEntity> toSync = new ArrayList<XcmdGroupEntity>();
        for (XcmdGroupEntity entity : groups) {
            // Skips null entries, entries with a blank group name or version, and groups this app
            // has never asked for.
            if (entity == null || StringUtils.isBlank(entity.g) || StringUtils.isBlank(entity.v)
                    || !container.isGroupEverRequested(entity.g)) {
                continue;
            }
            long groupVersion;
            try {
                // The version must be a decimal long: "12" passes, while "12a" or "" is skipped
                // instead of aborting the whole command.
                groupVersion = Long.parseLong(entity.v);
            } catch (NumberFormatException e) {
                continue;
            }
            // enqueueIfAbsent is reached only on a cache miss, because && short-circuits, so
            // groups whose cache is current never touch the status queue.
            if (container.isGroupCacheMiss(entity.g, entity.i, groupVersion)
                    && !ConfigStatusUtil.enqueueIfAbsent(null, entity.g, entity.v)) {
                toSync.add(entity);
            }
        }
        // All qualifying groups go out in one request together with the command's version; nothing
        // is sent when none qualify.
        if (!toSync.isEmpty()) {
            new XcmdSyncRequest(toSync, version).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
