/*
 * Wraps a HealthPrefs store for counter arithmetic. decrease reads the stored count and writes it
 * back reduced, so a count of 5 decreased by 3 becomes 2.
 */
package com.efs.sdk.base.core.stat;

import com.android.alibaba.ip.runtime.IpChange;

public final class StatCounter {
    public static transient volatile IpChange $ipChange;

    public HealthPrefs store;

    public StatCounter(HealthPrefs healthPrefs) {
        this.store = healthPrefs;
    }

    public final void decrease(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, str, Integer.valueOf(i)});
            return;
        }
        HealthPrefs healthPrefs = this.store;
        // Results below zero are stored as they are, so 1 decreased by 3 becomes -2.
        healthPrefs.setCount(str, healthPrefs.getCount(str) - i);
    }
}
