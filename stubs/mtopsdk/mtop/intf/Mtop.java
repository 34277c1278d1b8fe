/*
 * Stand-in for the Mtop gateway SDK: one shared instance that keeps the env mode, the session and
 * the after-filters in memory and builds calls that the stand-in gateway (MtopBuilder) answers.
 */
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.framework.filter.IAfterFilter;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.util.MtopConvert;

public class Mtop {
    private static final Mtop INSTANCE = new Mtop();

    private volatile Context context;
    private volatile String ttid;
    private volatile String sid;
    private volatile String ecode;
    private volatile String userId;
    private final Map<String, IAfterFilter> afterFilters = new LinkedHashMap<>();

    public static Mtop instance(Context context) {
        if (context != null && INSTANCE.context == null) {
            INSTANCE.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    public static Mtop instance(Context context, String ttid) {
        instance(context);
        if (ttid != null) {
            INSTANCE.ttid = ttid;
        }
        return INSTANCE;
    }

    public static void setAppKeyIndex(int onlineIndex, int testIndex) {
        SDKConfig.getInstance().setAppKeyIndex(onlineIndex, testIndex);
    }

    public static void setAppVersion(String appVersion) {
        SDKConfig.getInstance().setGlobalAppVersion(appVersion);
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            SDKConfig.getInstance().setGlobalEnvMode(envMode);
        }
        return this;
    }

    public Mtop registerSessionInfo(String sid, String ecode, String userId) {
        this.sid = sid;
        this.ecode = ecode;
        this.userId = userId;
        return this;
    }

    public Mtop logout() {
        return registerSessionInfo(null, null, null);
    }

    /**
     * Adds a filter that sees each answer before its caller; a filter of the same name is replaced.
     */
    public synchronized Mtop addAfterFilter(IAfterFilter filter) {
        if (filter != null) {
            afterFilters.put(filter.getName(), filter);
        }
        return this;
    }

    synchronized List<IAfterFilter> getAfterFilters() {
        return new ArrayList<>(afterFilters.values());
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return userId;
    }

    public String getTtid() {
        return ttid;
    }

    public MtopBuilder build(IMTOPDataObject inputDo, String ttid) {
        return build(MtopConvert.inputDoToMtopRequest(inputDo), ttid);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(request, ttid != null ? ttid : this.ttid);
    }

    String describeSession() {
        return "userId=" + userId + ", sid=" + (sid != null ? "set" : "none") + ", ecode="
                + (ecode != null ? "set" : "none");
    }
}
