/* Stand-in for the ability kit's call data: the ability type and its parameters. */
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public class AKBaseAbilityData {
    private final String type;
    private final JSONObject params;

    public AKBaseAbilityData(String type, JSONObject params) {
        this.type = type;
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public JSONObject getParams() {
        return params;
    }
}
