/* Stand-in for the maker's MetaX module: the page's custom abilities, by their key. */
package com.telnenor.unwmetax.container;

import com.taobao.android.abilitykit.AKIBuilderAbility;

import java.util.HashMap;
import java.util.Map;

public class MetaXRegisterManager {
    private final Map<Long, AKIBuilderAbility> customEvents = new HashMap<>();

    public void registerCustomEventMap(Map<Long, AKIBuilderAbility> map) {
        if (map != null) {
            customEvents.putAll(map);
        }
    }

    public AKIBuilderAbility getCustomEvent(long key) {
        return customEvents.get(key);
    }
}
