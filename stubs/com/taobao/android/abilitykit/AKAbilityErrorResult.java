/* Stand-in for the ability kit's error result. */
package com.taobao.android.abilitykit;

public class AKAbilityErrorResult extends AKAbilityExecuteResult {
    public AKAbilityErrorResult(AKAbilityError error) {
        super(error);
    }

    public AKAbilityError getError() {
        return (AKAbilityError) result;
    }
}
