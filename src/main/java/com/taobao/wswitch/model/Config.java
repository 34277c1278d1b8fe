/*
 * Holds a group's name, version and a plain key-to-value map. EntityHelper.vcfg2cfg builds one
 * from a ValidConfig and keeps only the values in effect at that moment, so a Config has no time
 * ranges.
 */
package com.taobao.wswitch.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of a config group that are in effect now, key to value.
 */
public class Config {
    private String name;
    private long version;
    /**
     * Never null: it starts empty, and the setter replaces null with an empty map.
     */
    private Map<String, String> values = new HashMap<String, String>();

    public Config() {
    }

    public Config(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public Map<String, String> getValues() {
        return values;
    }

    /**
     * A non-null map is stored as passed, not copied, so later changes to the caller's map show
     * through here.
     */
    public void setValues(Map<String, String> values) {
        this.values = values == null ? new HashMap<String, String>() : values;
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public String getVal(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "Config[name=" + name + ",version=" + version + ",values=" + values + "]";
    }
}
