/* Stand-in for the ability kit's ability factory. */
package com.taobao.android.abilitykit;

public interface AKIBuilderAbility {
    AKBaseAbility build(Object param);
}
