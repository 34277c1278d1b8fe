/* Stand-in for the ability kit's runtime context: the Android context an ability runs in. */
package com.taobao.android.abilitykit;

import android.content.Context;

public class AKAbilityRuntimeContext {
    private final Context context;

    public AKAbilityRuntimeContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
