/* Stand-in for the ability kit's callback an ability reports through. */
package com.taobao.android.abilitykit;

public interface AKIAbilityCallback {
    void callback(String key, AKAbilityExecuteResult result);
}
