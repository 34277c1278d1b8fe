/*
 * Holds the mutable state of one packaged zip app: its name, version, sequence number, install
 * status, update policy and download location, with defaults for new instances. The helpers build
 * path and key strings from name and v, decide whether the app must be served online, and compare
 * two records by version and seq.
 */
package android.taobao.windvane.packageapp.zipapp.data;

import android.taobao.windvane.packageapp.zipapp.utils.ZipAppConstants;

import com.pnf.dex2jar0;

public class AppInfo {
    public String appId;
    public String conV = "";
    public long count;
    public String host = "";
    public long lastAccessTime;
    public String name;
    public boolean isPackageApp = true;
    public int p = 5;
    public int retry = 10;
    public long seq = 0;
    public int status = ZipAppConstants.UNINSTALLED;
    public String urlPrefix = "http://h5.m.taobao.com/app/";
    public int updateModal = 1;
    public int updateType;
    public long t;
    public String v;
    public String zipType;
    public String zipUrl;

    public String genMidPath() {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        // For example, name "shop" and v "1.2" give "shop/1.2".
        return this.name + "/" + this.v;
    }

    public boolean isforceOnline() {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        // True whenever updateType is FORCE_ONLINE, or when it is FORCE_UPDATE and status is not
        // yet NEWEST.
        return this.updateType == ZipAppConstants.FORCE_ONLINE || (this.updateType == ZipAppConstants.FORCE_UPDATE && this.status != ZipAppConstants.NEWEST);
    }

    public String getNameandVersion() {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        return this.name + "_" + this.v;
    }

    /**
     * This overloads equals(Object) rather than overriding it, so hash-based collections ignore
     * it.
     */
    public boolean equals(AppInfo appInfo) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        // Versions are compared only when both are non-null, seq must always match, and a null
        // argument returns true.
        return (this.v == null || appInfo == null || appInfo.v == null || this.v.equals(appInfo.v)) && (appInfo == null || this.seq == appInfo.seq);
    }
}
