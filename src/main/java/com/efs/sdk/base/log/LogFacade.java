/*
 * Static front for logging that forwards events, the debug flag and messages to the Logger2 held
 * in the public static logger field. When logger is null, every call returns without effect. When
 * $ipChange is set, each call is handed to ipc$dispatch instead. A component elsewhere must assign
 * logger before anything is recorded.
 */
package com.efs.sdk.base.log;

import com.android.alibaba.ip.runtime.IpChange;

public final class LogFacade {
    public static transient volatile IpChange $ipChange;
    /**
     * Assigned from outside the class; it stays null until then.
     */
    public static Logger2 logger;

    public static void logEvent(String str, String str2, String str3) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{str, str2, str3});
            return;
        }
        // The field is read once into a local, so that the null check and the call use the same
        // logger even if the field is changed meanwhile.
        Logger2 current = logger;
        if (current != null) {
            current.logEvent(str, str2, str3);
        }
    }

    public static void setDebug(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{Boolean.valueOf(z)});
            return;
        }
        Logger2 current = logger;
        if (current != null) {
            // The debug flag is not stored here, so a logger installed later does not receive it.
            current.setDebug(z);
        }
    }

    public static void logMessage(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{str});
            return;
        }
        Logger2 current = logger;
        if (current != null) {
            current.logMessage(str);
        }
    }
}
