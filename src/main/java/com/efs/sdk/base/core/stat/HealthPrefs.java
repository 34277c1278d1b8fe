/*
 * Keeps named integer counters in an Android SharedPreferences file whose name comes from the
 * scene string, creating the preferences object and one shared editor lazily on first use. Reads
 * go through getCount and getAll, and writes go through setCount, which puts the value and applies
 * it. Each method first checks the static $ipChange and, when it is set, hands the call and its
 * arguments to ipc$dispatch instead of running its own body.
 */
package com.efs.sdk.base.core.stat;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.core.limit.FlowLimiter;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.util.Map;

public final class HealthPrefs {
    public static transient volatile IpChange $ipChange;

    /**
     * Both fields are volatile so that the double-checked setup in initPrefs makes them visible to
     * other threads; every setCount reuses the same editor.
     */
    private volatile SharedPreferences prefs;
    private volatile SharedPreferences.Editor editor;
    private String name;
    private Application app;

    public HealthPrefs(String scene, Application application) {
        this.name = scene;
        this.app = application;
        try {
            initPrefs();
        } catch (Throwable th) {
        }
    }

    private void initPrefs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Creation is double-checked under the FlowLimiter class lock. The file name is the
        // lower-cased scene plus _health, so scene "Core" opens core_health.
        if (this.prefs == null) {
            synchronized (FlowLimiter.class) {
                if (this.prefs == null) {
                    String str = this.name.toLowerCase() + "_health";
                    this.prefs = SharedPreferencesUtils.getSharedPreferences(this.app, str);
                }
            }
        }
        // The editor is created after prefs because it comes from prefs.edit().
        if (this.editor == null) {
            synchronized (FlowLimiter.class) {
                if (this.editor == null) {
                    this.editor = this.prefs.edit();
                }
            }
        }
    }

    public final int getCount(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{this, str})).intValue();
        }
        try {
            initPrefs();
        } catch (Throwable th) {
        }
        // A key that was never written reads as 0.
        return this.prefs.getInt(str, 0);
    }

    public final void setCount(String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, str, Integer.valueOf(i)});
            return;
        }
        try {
            initPrefs();
        } catch (Throwable th) {
        }
        this.editor.putInt(str, i);
        // apply updates the in-memory values at once and writes the file in the background, so a
        // later getCount already sees the new value.
        this.editor.apply();
    }

    public final Map<String, ?> getAll() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.prefs.getAll() : (Map) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
    }
}
