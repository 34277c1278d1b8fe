/*
 * Stand-in for the Mtop gateway SDK: global settings kept in memory. The app key lives in the
 * device's security store in the SDK; that store is not available here: the setting
 * "mtop.appkey" (a Java system property) stands in for it, and without the setting no key is known.
 */
package mtopsdk.mtop.global;

import mtopsdk.mtop.domain.EnvModeEnum;

public class SDKConfig {
    /** System property holding the app key the security store would give. */
    private static final String APP_KEY_PROPERTY = "mtop.appkey";
    private static final SDKConfig INSTANCE = new SDKConfig();

    private volatile EnvModeEnum globalEnvMode = EnvModeEnum.ONLINE;
    private volatile String globalAppVersion;
    private volatile int onlineAppKeyIndex;
    private volatile int testAppKeyIndex;

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public EnvModeEnum getGlobalEnvMode() {
        return globalEnvMode;
    }

    public void setGlobalEnvMode(EnvModeEnum envMode) {
        this.globalEnvMode = envMode;
    }

    public void setGlobalAppVersion(String appVersion) {
        this.globalAppVersion = appVersion;
    }

    public void setAppKeyIndex(int onlineIndex, int testIndex) {
        this.onlineAppKeyIndex = onlineIndex;
        this.testAppKeyIndex = testIndex;
    }

    /** The key would come from the security store under the index set; here from the setting. */
    public String getGlobalAppKey() {
        return System.getProperty(APP_KEY_PROPERTY);
    }

    @Override
    public String toString() {
        return "SDKConfig{env=" + globalEnvMode + ", appVersion=" + globalAppVersion + ", appKeyIndex="
                + onlineAppKeyIndex + "/" + testAppKeyIndex + "}";
    }
}
