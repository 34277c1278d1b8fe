/* Stand-in for the ability kit's finished result, optionally carrying a JSON object. */
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public class AKAbilityFinishedResult extends AKAbilityExecuteResult {
    public AKAbilityFinishedResult() {
        super(null);
    }

    public AKAbilityFinishedResult(JSONObject result) {
        super(result);
    }
}
