/*
 * Stored form of a config group. EntityHelper.parseConfigSyncData builds one per group in a sync
 * answer, and string2ValidConfig reads one back from stored JSON. EntityHelper.vcfg2cfg turns one
 * into a Config of the values in effect now. ConfigDetaiInitRequest compares a received group with
 * the cached one through equals. Because equals ignores lastUpdateTime, an unchanged group only
 * has its receive time refreshed.
 */
package com.taobao.wswitch.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

/**
 * A config group as stored: name, id, version, status, when it was last received, and its values
 * with their time ranges. Saved to and read from the local store as JSON. Two groups are equal
 * when all but the receive time match.
 */
public class ValidConfig {
    private String configName;
    private long id;
    private long version;
    private int status;
    /**
     * Milliseconds. parseConfigSyncData sets it to the moment the answer was parsed.
     */
    private long lastUpdateTime;
    /**
     * Key to value plus time range. It is never null, because the field starts empty and the
     * setter swaps null for an empty map.
     */
    private Map<String, ValidConfigUnit> kcfgWithTimerMap = new HashMap<String, ValidConfigUnit>();

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Map<String, ValidConfigUnit> getKcfgWithTimerMap() {
        return kcfgWithTimerMap;
    }

    public void setKcfgWithTimerMap(Map<String, ValidConfigUnit> kcfgWithTimerMap) {
        this.kcfgWithTimerMap = kcfgWithTimerMap == null
                ? new HashMap<String, ValidConfigUnit>() : kcfgWithTimerMap;
    }

    /**
     * serialize = false keeps this derived value out of the stored JSON. For example, name "ui",
     * id 7 and version 3 give "ui_7_3", and a null name gives "null_7_3".
     */
    @JSONField(serialize = false)
    public String getConfigUniqueKey() {
        return configName + "_" + id + "_" + version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValidConfig)) {
            return false;
        }
        ValidConfig c = (ValidConfig) o;
        // lastUpdateTime is not compared, so groups that differ only in receive time are equal.
        // The value maps are compared entry by entry with ValidConfigUnit.equals.
        return id == c.id && version == c.version && status == c.status
                && (configName == null ? c.configName == null : configName.equals(c.configName))
                && kcfgWithTimerMap.equals(c.kcfgWithTimerMap);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal groups hash alike. Each long is
        // folded to an int by xor-ing its high and low halves.
        int h = configName == null ? 0 : configName.hashCode();
        h = 31 * h + (int) (id ^ (id >>> 32));
        h = 31 * h + (int) (version ^ (version >>> 32));
        h = 31 * h + status;
        return 31 * h + kcfgWithTimerMap.hashCode();
    }

    @Override
    public String toString() {
        return "ValidConfig[name=" + configName + ",id=" + id + ",version=" + version + ",status=" + status
                + ",lastUpdateTime=" + lastUpdateTime + ",values=" + kcfgWithTimerMap + "]";
    }
}
