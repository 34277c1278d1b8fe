/* Stand-in for the WindVane web container SDK: entry point that keeps the start-up settings. */
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.util.TaoLog;

public class WindVaneSDK {
    private static Context sContext;
    private static WVAppParams sParams;
    private static EnvEnum sEnv = EnvEnum.ONLINE;

    public static void init(Context context, String cacheDir, int dataVersion, WVAppParams params) {
        sContext = context != null ? context.getApplicationContext() : null;
        sParams = params;
        TaoLog.d("WindVaneSDK", "init env=" + sEnv + " appTag=" + (params != null ? params.appTag : null));
    }

    public static void openLog(boolean open) {
        TaoLog.setLogSwitcher(open);
    }

    public static void setEnvMode(EnvEnum env) {
        sEnv = env;
    }

    /**
     * The list of trusted domains is remote configuration of the SDK and is not available here,
     * so no URL counts as trusted.
     */
    public static boolean isTrustedUrl(String url) {
        TaoLog.d("WindVaneSDK", "isTrustedUrl: no trusted domain list, " + url);
        return false;
    }
}
