/*
 * Stand-in for the ability kit's engine: keeps ability factories by type name and runs the one an
 * ability call names. An unknown type answers with an error result.
 */
package com.taobao.android.abilitykit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AKAbilityEngine {
    private final Map<String, AKIBuilderAbility> abilities = new ConcurrentHashMap<>();

    public void registerAbility(String type, AKIBuilderAbility builder) {
        if (type != null && builder != null) {
            abilities.put(type, builder);
        }
    }

    public AKIBuilderAbility getAbility(String type) {
        return type == null ? null : abilities.get(type);
    }

    public AKAbilityExecuteResult executeAbility(AKBaseAbilityData data, AKAbilityRuntimeContext context, AKIAbilityCallback callback) {
        AKIBuilderAbility builder = data == null ? null : getAbility(data.getType());
        if (builder == null) {
            return new AKAbilityErrorResult(new AKAbilityError(-1, "ability not registered: "
                    + (data == null ? null : data.getType())));
        }
        return builder.build(null).execute(data, context, callback);
    }
}
