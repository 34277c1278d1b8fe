/* Stand-in for the WindVane web container SDK: server environments. */
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, PRE, DAILY
}
