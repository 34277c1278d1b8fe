/*
 * Captures the OS release, API level, default language and time zone once, at construction.
 * insertInfo writes them, with a fixed "android" marker, into the "system_info" section of each
 * log passed to it. Because the values are cached, later changes to the default locale or time
 * zone are not reflected until a new instance is created.
 */
package com.efs.sdk.base.core.info;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.listener.Listener;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.util.Locale;
import java.util.TimeZone;

public final class SystemInfo implements Listener<Object> {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    private String language;
    private String release;
    private int sdkInt;
    private String timeZone;

    public SystemInfo() {
        this.release = Build.VERSION.getRELEASE();
        // The API level is read from the platform Build class directly, while the release string
        // comes through the wrapper Build class.
        this.sdkInt = android.os.Build.VERSION.SDK_INT;
        // Language is the default locale's language code, such as "en". The time zone is the
        // default zone's ID, such as "Europe/Berlin".
        this.language = Locale.getDefault().getLanguage();
        this.timeZone = TimeZone.getDefault().getID();
    }

    @Override // com.efs.sdk.base.listener.Listener
    public final void insertInfo(ILogProtocol iLogProtocol) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            iLogProtocol.insertInfo("system_info", "fr", "android");
            iLogProtocol.insertInfo("system_info", "rom", this.release);
            iLogProtocol.insertInfo("system_info", "sdk", this.sdkInt);
            iLogProtocol.insertInfo("system_info", "lang", this.language);
            iLogProtocol.insertInfo("system_info", "tzone", this.timeZone);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/protocol/ILogProtocol;)V", new Object[]{this, iLogProtocol});
    }
}
