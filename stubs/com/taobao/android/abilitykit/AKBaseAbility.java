/* Stand-in for the ability kit's ability base class the app extends. */
package com.taobao.android.abilitykit;

public abstract class AKBaseAbility {
    public AKAbilityExecuteResult execute(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        return onExecuteWithData(data, context, callback);
    }

    protected abstract AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback);
}
