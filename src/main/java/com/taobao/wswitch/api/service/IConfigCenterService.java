package com.taobao.wswitch.api.service;

/**
 * The config-center service that ConfigContainerAdapter looks up through the service locator.
 * Group contents are answered as JSON text.
 */
public interface IConfigCenterService {
    void init(String appKey, String deviceId, String appVersion, boolean prd, String[] groupNames);

    void addExtraGroup(String appKey, String groupName, boolean prd);

    String getConfigRecommend(String appKey, String groupName, String key, String defaultValue);

    String getConfig(String groupName, String key, String defaultValue);

    String getConfigContent(String groupName);

    String getConfigContentRecommand(String appKey, String groupName);

    void addIntentActionGroupNames(String[] groupNames);

    String getIntentActionNameByGroupName(String groupName);
}
