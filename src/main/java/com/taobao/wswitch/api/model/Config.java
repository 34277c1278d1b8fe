package com.taobao.wswitch.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A config group as the client layer reads it from the service's JSON: name, version and the
 * values in effect, key to value.
 */
public class Config {
    private String name;
    private long version;
    private Map<String, String> values = new HashMap<String, String>();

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

    public void setValues(Map<String, String> values) {
        this.values = values == null ? new HashMap<String, String>() : values;
    }

    public String getVal(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "Config[name=" + name + ",version=" + version + ",values=" + values + "]";
    }
}
