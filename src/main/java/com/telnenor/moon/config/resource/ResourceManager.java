/*
 * Queries the remote resource service for a fixed list of resource keys at launch, caches the
 * returned asset entries in the local key-value store, and serves later lookups from that cache.
 * init first records whether this is the first run, then builds a ResourceManager for
 * RES_KEY_LIST_FOR_LAUNCH and sends it. The instance is both the request and its result callback:
 * decodeResult keeps the body's "data" object, result routes it to the listener, and the launch
 * listener writes the assetResult array under KEY_LAUNCH_RES. getLaunchConfigData and
 * parseDXResourceModelModel only read that cached array, so they return null until a launch
 * response has been stored.
 */
package com.telnenor.moon.config.resource;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IAliHa;
import telnenor.com.unwbase.interfaces.ILSDB;
import telnenor.com.unwbase.net.ApiInfo;
import telnenor.com.unwbase.net.RxMtopRequest;
import telnenor.com.unwbase.net.RxMtopResponse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.dinamicx.bulletinboard.presenter.BulletinBoardDataParser;
import com.telnenor.moon.dinamicx.bulletinboard.presenter.BulletinBoardManager;
import com.telnenor.moon.features.newsearch.NewSearchInputActivity;
import com.telnenor.moon.features.newsearch.dxbanner.DXResourceModel;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.protodb.Key;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.LoggerFactory;

public class ResourceManager extends RxMtopRequest<ResourceResponse> implements RxMtopRequest.RxMtopResult<ResourceResponse> {
    /**
     * When set, each method below except the constructor, ipc$super and rethrow$ hands its call
     * and arguments to this object through ipc$dispatch and returns that answer instead of running
     * its own body.
     */
    public static volatile transient /* synthetic */ IpChange $ipChange;
    public static final String KEY_LAUNCH_RES = "noah_res_launch";
    public static final String KEY_NOAH_APP_KEY = "union";
    public static final String RES_KEY_MOON_BULLETINE_BOARD_DISCOVERY = "moon_dx_bulletin_board_discovery";
    public static final String RES_KEY_MOON_BULLETINE_BOARD_GOODS = "moon_dx_bulletin_board_goods";
    public static final String RES_KEY_MOON_BULLETINE_BOARD_MINE = "moon_dx_bulletin_board_mine";
    public static final String RES_KEY_MOON_BULLETINE_BOARD_REPORT = "moon_dx_bulletin_board_report";
    public static final String RES_KEY_MOON_BULLETINE_BOARD_WEBCONTAINER = "moon_dx_bulletin_board_webcontainer";
    public static final String RES_KEY_MOON_H5_HANDLE_ONE = "moon_h5_handle_one";
    public static final String RES_KEY_MOON_H5_HANDLE_THREE = "moon_h5_handle_three";
    public static final String RES_KEY_MOON_H5_HANDLE_TWO = "moon_h5_handle_two";
    public static final String RES_KEY_MOON_MAIN_HANDLE = "moon_main_handle";
    public static final String RES_KEY_MOON_SEARCH_DX_BANNER = "moon_search_activation_dx_banner";
    public static final String RES_KEY_MOON_SHARE_DX_MARKET_MATERIAL = "moon_share_dx_market_material";
    public static final String RES_KEY_MOON_SHARE_HANDLE = "moon_share_handle";
    public static final String RES_KEY_MOON_WITHDRAWAL_BOTTOM_SECTION = "moon_withdrawal_bottom_section";
    public static final String RES_KEY_MOON_WITHDRAWAL_ERROR_SECTION = "moon_withdrawal_error_section";
    public static final String RES_KEY_MOON_WITHDRAWAL_TOP_SECTION = "moon_withdrawal_top_section";
    /**
     * Keys requested by init; this list order is the order serialized into the resKeyList
     * parameter.
     */
    public static final List<String> RES_KEY_LIST_FOR_LAUNCH = Arrays.asList(new String[]{"moon_main_handle", RES_KEY_MOON_SHARE_HANDLE, RES_KEY_MOON_SHARE_DX_MARKET_MATERIAL, RES_KEY_MOON_BULLETINE_BOARD_DISCOVERY, RES_KEY_MOON_BULLETINE_BOARD_GOODS, RES_KEY_MOON_BULLETINE_BOARD_REPORT, RES_KEY_MOON_BULLETINE_BOARD_MINE, RES_KEY_MOON_BULLETINE_BOARD_WEBCONTAINER, RES_KEY_MOON_H5_HANDLE_ONE, RES_KEY_MOON_H5_HANDLE_TWO, RES_KEY_MOON_H5_HANDLE_THREE, RES_KEY_MOON_SEARCH_DX_BANNER, RES_KEY_MOON_WITHDRAWAL_TOP_SECTION, RES_KEY_MOON_WITHDRAWAL_BOTTOM_SECTION, RES_KEY_MOON_WITHDRAWAL_ERROR_SECTION});
    private static final String CONF_FIRST_RUN = "key_first_run";
    private static final String KEY_FIRST_INSTALL = "key_first_install";
    private static final String KEY_FIRST_RUN = "key_first_run";
    /**
     * Shared by every instance; the constructor installs it, so all requests built here go to the
     * same API name and version.
     */
    private static final ApiInfo mApiInfo = new ApiInfo("mtop.etao.noah.query", "1.0", false, false);
    /**
     * Stores the "assetResult" array of the launch response under KEY_LAUNCH_RES, replacing the
     * previous copy, and parses the bulletin boards from it. onError stores nothing, so readers keep seeing the last successful response.
     */
    private static final IResourceListener mResourceListenerFoLaunch = new IResourceListener() {
        public static volatile transient /* synthetic */ IpChange $ipChange;

        @Override // com.telnenor.moon.config.resource.IResourceListener
        public void onSuccess(JSONObject jSONObject) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // A null body or a missing assetResult array leaves both the cache and the
                // bulletin boards untouched.
                if (jSONObject != null && jSONObject.getJSONArray("assetResult") != null) {
                    ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
                    if (ilsdb != null) {
                        // Stored as JSON text; getLaunchConfigData reads it back with
                        // JSON.parseArray.
                        ilsdb.insertString(new Key(ResourceManager.KEY_LAUNCH_RES), jSONObject.getJSONArray("assetResult").toJSONString());
                    }
                    // Parsing starts from the bulletin board manager's shared module model, not
                    // from the jSONObject passed in.
                    BulletinBoardDataParser.parseBulletinModuleModel(BulletinBoardManager.getInstance().mBulletinModuleModel);
                }
            } else {
                ipChange.ipc$dispatch("onSuccess.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jSONObject});
            }
        }

        @Override // com.telnenor.moon.config.resource.IResourceListener
        public void onError() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return;
            }
            ipChange.ipc$dispatch("onError.()V", new Object[]{this});
        }
    };
    /**
     * Set by setOpenTimes: true only when no first-run timestamp had been stored before that call.
     */
    public static boolean isFirstRun = false;
    /**
     * Cache for getFirstInstallTime; 0 means not loaded yet, and a stored 0 is treated as nothing
     * stored.
     */
    public static long firstInstallTime = 0;
    /**
     * Receives the outcome in result; when null, responses are dropped without any callback.
     */
    private IResourceListener resourceLisenter;
    /**
     * JSON text of the key list, e.g. ["moon_main_handle"], sent as the resKeyList parameter.
     */
    private String resource;

    /**
     * setOpenTimes runs before the request is built, so isFirstRun is already set when init
     * returns, whatever the request's outcome.
     */
    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            setOpenTimes();
            new ResourceManager(RES_KEY_LIST_FOR_LAUNCH, mResourceListenerFoLaunch).send();
            return;
        }
        ipChange.ipc$dispatch("init.()V", new Object[0]);
    }

    /**
     * Serializes the key list once and installs the shared API info; nothing goes out until send
     * is called.
     */
    public ResourceManager(List<String> list, IResourceListener iResourceListener) {
        this.resource = JSON.toJSONString(list);
        this.resourceLisenter = iResourceListener;
        setApiInfo(mApiInfo);
    }

    @Override
    public ResourceResponse decodeResult(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new ResourceResponse(jSONObject, "data");
        }
        return (ResourceResponse) ipChange.ipc$dispatch("decodeResult.(Lcom/alibaba/fastjson/JSONObject;)Lcom/telnenor/moon/config/resource/ResourceResponse;", new Object[]{this, jSONObject});
    }

    @Override // telnenor.com.unwbase.net.RxMtopRequest.RxMtopResult
    public void result(RxMtopResponse<ResourceResponse> rxMtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IResourceListener iResourceListener = this.resourceLisenter;
            if (iResourceListener != null) {
                if (rxMtopResponse == null || rxMtopResponse.result == null) {
                    iResourceListener.onError();
                } else {
                    iResourceListener.onSuccess(rxMtopResponse.result.resources);
                }
            }
        } else {
            ipChange.ipc$dispatch("result.(Lalimama/com/unwbase/net/RxMtopResponse;)V", new Object[]{this, rxMtopResponse});
        }
    }

    /**
     * Single-key form: wraps str in a one-element list and returns the first match, or null when
     * there is none. If several cached entries share that resKey, only the first in stored order
     * comes back.
     */
    public static JSONObject getLaunchConfigData(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<JSONObject> launchConfigData = getLaunchConfigData(Collections.singletonList(str));
            if (launchConfigData == null || launchConfigData.isEmpty()) {
                return null;
            }
            return launchConfigData.get(0);
        }
        return (JSONObject) ipChange.ipc$dispatch("getLaunchConfigData.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{str});
    }

    /**
     * Returns every cached entry whose resKey is in list, in the cached array's order. Returns
     * null when the store service is missing, nothing is cached or no entry matches. Example:
     * cache [{resKey:a},{resKey:b},{resKey:a}] with list [a] gives both a entries, in that order.
     */
    public static List<JSONObject> getLaunchConfigData(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("getLaunchConfigData.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (ilsdb == null) {
            return null;
        }
        String string = ilsdb.getString(new Key(KEY_LAUNCH_RES));
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList(5);
            JSONArray parseArray = JSON.parseArray(string);
            for (int i = 0; i < parseArray.size(); i++) {
                if (list.contains(parseArray.getJSONObject(i).getString("resKey"))) {
                    arrayList.add(parseArray.getJSONObject(i));
                }
            }
            if (!arrayList.isEmpty()) {
                return arrayList;
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Builds the query parameters and sends the request with this instance as the callback, so
     * result runs when the response arrives. When resource is empty nothing is sent and the
     * listener is never called.
     */
    public void send() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(this.resource)) {
                appendParam("resKeyList", this.resource);
                appendParam("appKey", "union");
                JSONObject jSONObject = new JSONObject();
                // getFirstInstallTime stores the current time when no install time is stored yet,
                // so the first send also fixes the install time.
                jSONObject.put("deviceFirstInstall", Long.valueOf(getFirstInstallTime()));
                // Level goes out as a string, e.g. "3", while the install time stays a number.
                jSONObject.put("deviceLevel", String.valueOf(getDeviceLevel()));
                appendParam("extend", jSONObject.toString());
                sendRequest(this);
            }
        } else {
            ipChange.ipc$dispatch("send.()V", new Object[]{this});
        }
    }

    /**
     * Falls back to 0 when the level service is not registered.
     */
    private int getDeviceLevel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IAliHa iAliHa = UNWManager.getInstance().getService(IAliHa.class);
            if (iAliHa == null) {
                return 0;
            }
            // Zero or negative levels are clamped to 0, e.g. -1 becomes 0 and 2 stays 2.
            return iAliHa.getLevel() <= 0 ? 0 : iAliHa.getLevel();
        }
        return ((Number) ipChange.ipc$dispatch("getDeviceLevel.()I", new Object[]{this})).intValue();
    }

    /**
     * Loads the time once per process into the static cache. When nothing is stored yet it records
     * the current time, so later calls and later launches return that same value.
     */
    public long getFirstInstallTime() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (firstInstallTime == 0) {
                firstInstallTime = MoonComponentManager.getInstance().getSharePreference().getLong(KEY_FIRST_RUN, KEY_FIRST_INSTALL, 0);
                if (firstInstallTime == 0) {
                    firstInstallTime = System.currentTimeMillis();
                    MoonComponentManager.getInstance().getSharePreference().putLong(KEY_FIRST_RUN, KEY_FIRST_INSTALL, firstInstallTime).apply();
                }
            }
            return firstInstallTime;
        }
        return ((Number) ipChange.ipc$dispatch("getFirstInstallTime.()J", new Object[]{this})).longValue();
    }

    /**
     * Uses a stored timestamp as a marker. The first call in an install stores it and sets
     * isFirstRun true; every later call, including a second call in the same launch, finds it and
     * sets isFirstRun false.
     */
    public static void setOpenTimes() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (MoonComponentManager.getInstance().getSharePreference().getLong(KEY_FIRST_RUN, "key_first_run", 0) == 0) {
                isFirstRun = true;
                MoonComponentManager.getInstance().getSharePreference().putLong(KEY_FIRST_RUN, "key_first_run", System.currentTimeMillis()).apply();
                return;
            }
            isFirstRun = false;
            return;
        }
        ipChange.ipc$dispatch("setOpenTimes.()V", new Object[0]);
    }

    /**
     * Looks up the cached entry for resource key str, parses its "asset" string into a
     * DXResourceModel and keeps the raw string on the model. Returns null when no entry is cached.
     * Exceptions are logged, and whatever was built by then, null if nothing, is returned.
     */
    public static DXResourceModel parseDXResourceModelModel(String str) {
        DXResourceModel dXResourceModel = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXResourceModel) ipChange.ipc$dispatch("parseDXResourceModelModel.(Ljava/lang/String;)Lcom/telnenor/moon/features/newsearch/dxbanner/DXResourceModel;", new Object[]{str});
        }
        try {
            JSONObject launchConfigData = getLaunchConfigData(str);
            if (launchConfigData == null) {
                return null;
            }
            String string = launchConfigData.getString("asset");
            dXResourceModel = JSONObject.parseObject(string, DXResourceModel.class);
            if (dXResourceModel != null) {
                dXResourceModel.setRawJsonData(string);
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(NewSearchInputActivity.class).error("ResourceManager parseDXResourceModelModel error{}", e.getMessage());
        }
        return dXResourceModel;
    }

    /**
     * Has no cases, so any name passed in ends in an InstantReloadException naming that method and
     * this class.
     */
    public static Object ipc$super(ResourceManager resourceManager, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/telnenor/moon/config/resource/ResourceManager"));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        // The cast is unchecked and erased, so th leaves unchanged. The method never returns; its
        // RuntimeException return type only lets callers write throw rethrow$(th).
        throw (T) th;
    }
}
