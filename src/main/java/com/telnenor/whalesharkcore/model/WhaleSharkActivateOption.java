/*
 * Holds the settings for one activation request, with defaults set by the field initializers and a
 * fresh instance from defaultOption(). GetResultPipeNode reads the update period to pick how a
 * stored result is looked up. UpdateFromServerPipeNode reads the API name and version, the session
 * and ecode flags, env, stressTesting and skippingCache to build the server request. Each accessor
 * first checks the static $ipChange field; when it is set, the call goes there and the field is
 * neither read nor written.
 */
package com.telnenor.whalesharkcore.model;

import com.telnenor.whalesharkcore.WhaleSharkConfiguration;
import com.android.alibaba.ip.runtime.IpChange;

public class WhaleSharkActivateOption {
    /**
     * Static and volatile, so one value covers every instance and each thread sees the latest one.
     * When it is non-null, each method passes it a descriptor string and an argument array and
     * returns what it gives back. Instance methods put the receiver first in that array.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * PER_COLD_START makes GetResultPipeNode remember each lookup per store key for the life of
     * that node. PER_ACTIVATE_CALL reads the store on every call. Any other value yields no result
     * from that node.
     */
    private WhaleSharkUpdatePeriodEnum updatePeriod = WhaleSharkUpdatePeriodEnum.PER_COLD_START;
    /**
     * Copied into the MtopRequest as its API name by sendMainMtop, alongside mtopApiVersion.
     */
    private String mtopApi = "mtop.telnenor.union.exp.shunt";
    private String mtopApiVersion = "1.0";
    private boolean mtopNeedEcode = true;
    private boolean mtopNeedSession = true;
    /**
     * Read from the configuration singleton when the option is constructed. A later change to the
     * default env does not reach options that already exist. It must be non-null before a request
     * is sent, because sendMainMtop calls getStringValue() on it.
     */
    private WhaleSharkEnvEnum env = WhaleSharkConfiguration.getInstance().getDefaultEnv();
    /**
     * Sent to the server as the string "true" or "false".
     */
    private boolean stressTesting = false;
    /**
     * Sent inverted: true here becomes experimentCache "false" in the request data.
     */
    private boolean skippingCache = false;

    /**
     * Each call builds a new instance, so changing one caller's option never affects another's.
     */
    public static WhaleSharkActivateOption defaultOption() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The array is empty because a static method has no receiver.
            return (WhaleSharkActivateOption) ipChange.ipc$dispatch("defaultOption.()Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateOption;", new Object[0]);
        }
        return new WhaleSharkActivateOption();
    }

    public WhaleSharkUpdatePeriodEnum getUpdatePeriod() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkUpdatePeriodEnum) ipChange.ipc$dispatch("getUpdatePeriod.()Lcom/telnenor/whalesharkcore/model/WhaleSharkUpdatePeriodEnum;", new Object[]{this});
        }
        return this.updatePeriod;
    }

    public void setUpdatePeriod(WhaleSharkUpdatePeriodEnum period) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpdatePeriod.(Lcom/telnenor/whalesharkcore/model/WhaleSharkUpdatePeriodEnum;)V", new Object[]{this, period});
            return;
        }
        this.updatePeriod = period;
    }

    public String getMtopApi() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMtopApi.()Ljava/lang/String;", new Object[]{this});
        }
        return this.mtopApi;
    }

    public void setMtopApi(String mtopApi) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMtopApi.(Ljava/lang/String;)V", new Object[]{this, mtopApi});
            return;
        }
        this.mtopApi = mtopApi;
    }

    public String getMtopApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMtopApiVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return this.mtopApiVersion;
    }

    public void setMtopApiVersion(String mtopApiVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMtopApiVersion.(Ljava/lang/String;)V", new Object[]{this, mtopApiVersion});
            return;
        }
        this.mtopApiVersion = mtopApiVersion;
    }

    public boolean isMtopNeedSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // A dispatched result is unboxed from Boolean, so whatever handles the dispatch must
            // return a Boolean here.
            return ((Boolean) ipChange.ipc$dispatch("isMtopNeedSession.()Z", new Object[]{this})).booleanValue();
        }
        return this.mtopNeedSession;
    }

    public void setMtopNeedSession(boolean mtopNeedSession) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The primitive is boxed so it fits in the Object[] argument list.
            ipChange.ipc$dispatch("setMtopNeedSession.(Z)V", new Object[]{this, new Boolean(mtopNeedSession)});
            return;
        }
        this.mtopNeedSession = mtopNeedSession;
    }

    public boolean isMtopNeedEcode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isMtopNeedEcode.()Z", new Object[]{this})).booleanValue();
        }
        return this.mtopNeedEcode;
    }

    public void setMtopNeedEcode(boolean mtopNeedEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMtopNeedEcode.(Z)V", new Object[]{this, new Boolean(mtopNeedEcode)});
            return;
        }
        this.mtopNeedEcode = mtopNeedEcode;
    }

    public WhaleSharkEnvEnum getEnv() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkEnvEnum) ipChange.ipc$dispatch("getEnv.()Lcom/telnenor/whalesharkcore/model/WhaleSharkEnvEnum;", new Object[]{this});
        }
        return this.env;
    }

    public void setEnv(WhaleSharkEnvEnum env) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEnv.(Lcom/telnenor/whalesharkcore/model/WhaleSharkEnvEnum;)V", new Object[]{this, env});
            return;
        }
        this.env = env;
    }

    public boolean isStressTesting() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isStressTesting.()Z", new Object[]{this})).booleanValue();
        }
        return this.stressTesting;
    }

    public void setStressTesting(boolean stressTesting) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStressTesting.(Z)V", new Object[]{this, new Boolean(stressTesting)});
            return;
        }
        this.stressTesting = stressTesting;
    }

    public boolean isSkippingCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isSkippingCache.()Z", new Object[]{this})).booleanValue();
        }
        return this.skippingCache;
    }

    public void setSkippingCache(boolean skippingCache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSkippingCache.(Z)V", new Object[]{this, new Boolean(skippingCache)});
            return;
        }
        this.skippingCache = skippingCache;
    }
}
