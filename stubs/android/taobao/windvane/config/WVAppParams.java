/* Stand-in for the WindVane web container SDK: the app's parameters handed to init. */
package android.taobao.windvane.config;

public class WVAppParams {
    public String imei;
    public String imsi;
    public String appKey;
    public String ttid;
    public String appTag;
    public String appVersion;
}
