/* Stand-in for the ability kit's execution result. */
package com.taobao.android.abilitykit;

public class AKAbilityExecuteResult {
    protected final Object result;

    public AKAbilityExecuteResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
