/* Stand-in for the DinamicX engine configuration: the business type of an engine. */
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    private final String bizType;

    public DXEngineConfig(String bizType) {
        this.bizType = bizType;
    }

    public String getBizType() {
        return bizType;
    }
}
