/*
 * Carries out the work behind the base API channel's modules: each public method receives a
 * function name from Flutter, usually with parsed JSON parameters and a bizId. Most methods first
 * turn that name into a small type code and then act on the code. Config and mtop calls are handed
 * the BaseAPIChannel and its result and answer it themselves, the mtop one only when the network
 * response arrives. Several calls return a string that the channel sends back as success, which is
 * empty or "{}" when the name is unknown, while the tracking, EventBus and performance calls only
 * cause side effects. The methods keep no instance state; the static $ipChange, when set, makes
 * each method forward to ipc$dispatch instead of running its body.
 */
package com.telnenor.moon.flutter.channel;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IABTest;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.analytics.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.config.resource.ResourceManager;
import com.telnenor.moon.features.home.theme.APPThemeKitManager;
import com.telnenor.moon.flutter.FlutterPerformanceLogger;
import com.telnenor.moon.flutter.MoonFlutterInit;
import com.telnenor.moon.flutter.channel.mtop.FlutterMtopRequest;
import com.telnenor.moon.flutter.channel.mtop.FlutterMtopResponse;
import com.telnenor.moon.skyleap.SkyLeapManager;
import com.telnenor.moon.usertrack.UTExposureManager;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.union.app.personalCenter.debug.DEVEnvironmentSwitch;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.telnenor.whalesharkcore.WhaleSharkManager;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateOption;
import com.telnenor.whalesharkcore.model.WhaleSharkEnvEnum;
import com.telnenor.whalesharkcore.model.WhaleSharkUpdatePeriodEnum;
import com.alimamaunion.base.configcenter.EtaoConfigCenter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.Login;
import com.taobao.orange.OrangeConfig;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseChannelUtil {

    /**
     * When it holds an IpChange, every method here passes its arguments to ipc$dispatch with a
     * signature string and returns what that call returns, if anything.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 配置中心调度 ： function 为属性， param 中为参数
     *
     * @param channel
     * @param result
     * @param functionName
     * @param param
     */
    public void configCall(BaseAPIChannel channel, MethodChannel.Result result, String functionName, JSONObject param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("configCall.(Lcom/telnenor/moon/flutter/channel/BaseAPIChannel;Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, channel, result, functionName, param});
        } else if (TextUtils.isEmpty(functionName)) {
            channel.setResultFail(result, "");
        } else {
            try {
                String value = "";
                byte type = -1;
                // A case is picked by hash and then confirmed with equals, which maps MoonApp to
                // 0, configCenter to 1, orange to 2 and ab to 3; any other name keeps type at -1,
                // and such a call is answered as success with the empty value.
                switch (functionName.hashCode()) {
                    case -1392970944:
                        if (functionName.equals("MoonApp")) {
                            type = 0;
                        }
                        break;
                    case -1008851410:
                        if (functionName.equals("orange")) {
                            type = 2;
                        }
                        break;
                    case -272350665:
                        if (functionName.equals("configCenter")) {
                            type = 1;
                        }
                        break;
                    case 3105:
                        if (functionName.equals("ab")) {
                            type = 3;
                        }
                }

                switch (type) {
                    case 0:
                        JSONObject config = new JSONObject();
                        // Stored as the text "true" or "false", not as a boolean.
                        config.put("isDebugLog", "" + DEVEnvironmentSwitch.isSupportPre());
                        value = APPThemeKitManager.getInstance().getAppThemeKit().discover.tabBar.tabBarStartColor;
                        String endColor = APPThemeKitManager.getInstance().getAppThemeKit().discover.tabBar.tabBarEndColor;
                        // A seven-character color such as "#12AB34" becomes "#FF12AB34", the
                        // Android form with a fully opaque alpha byte; other lengths pass
                        // unchanged, and a null color throws and fails the call.
                        if (value.length() == 7) {
                            value = value.replaceAll("#", "#FF");
                        }

                        if (endColor.length() == 7) {
                            endColor = endColor.replaceAll("#", "#FF");
                        }

                        config.put("startColor", value);
                        config.put("endColor", endColor);
                        config.put("appVersion", UNWManager.getInstance().getAppVersion());
                        String syntaxBundle = MoonFlutterInit.getSyntaxBundle();
                        // The key is left out entirely when the bundle is empty or null.
                        if (!TextUtils.isEmpty(syntaxBundle)) {
                            config.put("syntaxBundle", syntaxBundle);
                        }

                        String smartSearch = OrangeConfigCenterManager.getInstance().getSmartSearchValue();
                        config.put("smart_search", smartSearch);
                        String userId = Login.getUserId();
                        // A logged-out user is sent as an empty string, so the key is always
                        // present.
                        if (TextUtils.isEmpty(userId)) {
                            userId = "";
                        }

                        config.put("userId", userId);
                        String shareConfig = EtaoConfigCenter.getInstance().getConfigResult("union_share_flutter_config");
                        // When the share config is set, its text must be JSON or parsing throws
                        // and the whole call fails; keys missing from it are stored as null.
                        if (!TextUtils.isEmpty(shareConfig)) {
                            JSONObject shareConfigJson = JSON.parseObject(shareConfig);
                            config.put("add_random_share_text_prefix", shareConfigJson.getString("add_random_share_text_prefix"));
                            config.put("enable_editor_edit", shareConfigJson.getString("enable_editor_edit"));
                            config.put("bottom_tips_mainText", shareConfigJson.getString("bottom_tips_mainText"));
                            config.put("bottom_tips_subText", shareConfigJson.getString("bottom_tips_subText"));
                            config.put("short_tao_code_left_replace_char", shareConfigJson.getString("short_tao_code_left_replace_char"));
                            config.put("short_tao_code_right_replace_char", shareConfigJson.getString("short_tao_code_right_replace_char"));
                            config.put("tao_code_downgrade", shareConfigJson.getString("tao_code_downgrade"));
                            config.put("enable_activities_img_with_qrCode", shareConfigJson.getString("enable_activities_img_with_qrCode"));
                        }

                        // For MoonApp the reply is the whole object as JSON text, stored back into
                        // value.
                        value = config.toJSONString();
                        break;
                    case 1:
                        // A null param throws here and the call fails.
                        value = EtaoConfigCenter.getInstance().getConfigResult(param.getString("key"));
                        break;
                    case 2:
                        String orangeType = param.getString("orangeType");
                        if (TextUtils.equals("custom", orangeType)) {
                            // value is still empty here and serves as the default returned when
                            // nothing is configured; an orangeType other than custom or standard
                            // leaves it empty.
                            value = OrangeConfig.getInstance().getCustomConfig(param.getString("nameSpace"), value);
                        } else if (TextUtils.equals("standard", orangeType)) {
                            value = OrangeConfig.getInstance().getConfig(param.getString("nameSpace"), param.getString("key"), value);
                        }
                        break;
                    case 3:
                        // Without an AB service, or with a null or empty result map, the answer
                        // stays the empty string.
                        IABTest abTest = (IABTest) UNWManager.getInstance().getService(IABTest.class);
                        if (abTest != null) {
                            Map abResult = abTest.parseClient(param.getString("component"), param.getString("module"));
                            if (abResult != null && !abResult.isEmpty()) {
                                value = JSON.toJSONString(abResult);
                            }
                        }
                        break;
                }

                // Recognised and unrecognised names alike end in this one success reply.
                channel.setResultSuccess(result, value);
            } catch (Exception e) {
                // Any exception from the branches above is answered as failure with an empty
                // message.
                channel.setResultFail(result, "");
            }

        }
    }

    /**
     * 行为埋点
     *
     * @param functionName
     * @param data
     * @param bizId
     */
    public void utCall(String functionName, JSONObject data, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("utCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)V", new Object[]{this, functionName, data, bizId});
        } else if (data != null && data.size() > 0) {
            // Read up front for every case, though only clickUT and customUT use them.
            String ctrlName = data.getString("ctrlName");
            String pageName = data.getString("pageName");
            Map<String, String> param = null;
            byte type = -1;
            switch (functionName) {
                case "clickUT":
                    type = 0;
                    break;
                case "customUT":
                    type = 1;
                    break;
                case "exposure":
                    type = 2;
                    break;
                case "exposureReset":
                    type = 3;
                    break;
            }

            switch (type) {
                case 0:
                    if (data.get("args") != null) {
                        // args is turned into text and parsed back, so both a nested object and a
                        // string holding an object's JSON are accepted before the conversion to a
                        // Map.
                        JSONObject args = JSON.parseObject(data.get("args").toString());
                        param = JSON.toJavaObject(args, Map.class);
                    }

                    // An empty or missing args map sends the hit with the page and control names
                    // only.
                    if (param != null && param.size() > 0) {
                        UTHelper.sendControlHit(pageName, ctrlName, param);
                    } else {
                        UTHelper.sendControlHit(pageName, ctrlName);
                    }
                    break;
                case 1:
                    if (data.get("args") != null) {
                        JSONObject args = JSON.parseObject(data.get("args").toString());
                        param = JSON.toJavaObject(args, Map.class);
                    }

                    IUNWWrapLogger unwLogger = (IUNWWrapLogger) UNWManager.getInstance().getService(IUNWWrapLogger.class);
                    // Without a registered IUNWWrapLogger, the custom event is dropped.
                    if (param != null && param.size() > 0) {
                        if (unwLogger != null) {
                            unwLogger.info(pageName, ctrlName, "", param);
                        }
                    } else if (unwLogger != null) {
                        unwLogger.info(pageName, ctrlName, "");
                    }
                    break;
                case 2:
                    // The whole data object, not just args, is mapped onto an ExposureItem by
                    // property name.
                    UTExposureManager.ExposureItem exposureItem = JSON.parseObject(data.toString(), UTExposureManager.ExposureItem.class);
                    UTExposureManager.getInstance().exposureItem(exposureItem);

                    break;
                case 3:
                    UTExposureManager.ExposureItem exposureItem2 = JSON.parseObject(data.toString(), UTExposureManager.ExposureItem.class);
                    // exposureReset takes an item of the same shape as exposure.
                    UTExposureManager.getInstance().exposureReset(exposureItem2);
                    break;
            }

        }
    }

    /**
     * 业务上使用eventbus
     *
     * @param functionName
     * @param data
     * @param bizId
     */
    public void notificationCall(String functionName, JSONObject data, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notificationCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)V", new Object[]{this, functionName, data, bizId});
        } else if (data != null && data.size() > 0) {
            byte type = -1;
            // base maps to 0 and business to 1; any other name posts nothing.
            switch (functionName.hashCode()) {
                case -1146830912:
                    if (functionName.equals("business")) {
                        type = 1;
                    }
                    break;
                case 3016401:
                    if (functionName.equals("base")) {
                        type = 0;
                    }
            }

            switch (type) {
                case 0:
                    // The slot the data takes in ChannelMsg marks its kind, second for base and
                    // third for business, with the other slot null; bizId goes first either way.
                    EventBus.getDefault().post(new ChannelMsg(bizId, data, null));
                    break;
                case 1:
                    EventBus.getDefault().post(new ChannelMsg(bizId, null, data));
                    break;
                default:
            }
        }
    }

    /**
     * 底层封装的mtop请求
     *
     * @param baseAPIChannel
     * @param result
     * @param functionName
     * @param params
     */
    public void mtopCall(final BaseAPIChannel baseAPIChannel, final MethodChannel.Result result, String functionName, JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("mtopCall.(Lcom/telnenor/moon/flutter/channel/BaseAPIChannel;Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, baseAPIChannel, result, functionName, params});
        } else {
            try {
                byte type = -1;
                // Only the name request builds a call; with no break after the hash case, control
                // always reaches the inner switch, which acts only when type is 0.
                switch (functionName.hashCode()) {
                    case 1095692943:
                        if (functionName.equals("request")) {
                            type = 0;
                        }
                    default:
                        switch (type) {
                            case 0:
                                FlutterMtopRequest flutterMtopRequest = new FlutterMtopRequest();
                                // Missing boolean keys read as false through getBooleanValue; api
                                // and version are passed as given, null included, and a null
                                // params object throws here.
                                ApiInfo apiInfo = (new ApiInfo(params.getString("api"), params.getString("version"), params.getBooleanValue("needECode"), params.getBooleanValue("needSession"))).setUseWua(params.getBooleanValue("useWua"));
                                // A params value that is not a Map throws ClassCastException, and
                                // a missing params key sends an empty map. The method returns once
                                // the request is sent, and the Flutter result is answered later in
                                // the callback.
                                flutterMtopRequest.setApiInfo(apiInfo).enablePost(params.getBooleanValue("usePost")).appendParam(params.get("params") != null ? (Map) params.get("params") : new HashMap()).sendRequest(new RxMtopRequest.RxMtopResult<FlutterMtopResponse>() {

                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void result(RxMtopResponse<FlutterMtopResponse> response) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("result.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{this, response});
                                        } else {
                                            // The answer goes back when the response carries a
                                            // result. Otherwise the call answers as failed.
                                            if (response.result != null) {
                                                Log.d("BaseChannelUtil", "NA Flutter：mtopCall: " + response.result.getOriginResult());
                                                // The raw result text goes back to Flutter
                                                // unchanged.
                                                baseAPIChannel.setResultSuccess(result, response.result.getOriginResult());
                                            } else {
                                                // retMsg from the response becomes the failure
                                                // message.
                                                baseAPIChannel.setResultFail(result, response.retMsg);
                                            }

                                        }
                                    }
                                });
                            default:
                        }
                }
            } catch (Exception e) {
                // In the pre environment the exception is rethrown to BaseAPIChannel, whose catch
                // answers the call as failed. Elsewhere it is only logged.
                if (DEVEnvironmentSwitch.isSupportPre()) {
                    throw e;
                }
                // Only e.toString() is logged, without the stack trace.
                Log.e("BaseChannelUtil", "NA Flutter：mtopCall: " + e.toString());
            }

        }
    }


    /**
     * 性能上报监测
     *
     * @param functionName
     * @param data
     * @param bizId
     */
    public void performanceCall(String functionName, JSONObject data, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("performanceCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)V", new Object[]{this, functionName, data, bizId});
        } else {
            // start maps to 0 and end to 1; any other name records nothing.
            byte type = -1;
            switch (functionName.hashCode()) {
                case 100571:
                    if (functionName.equals("end")) {
                        type = 1;
                    }
                    break;
                case 109757538:
                    if (functionName.equals("start")) {
                        type = 0;
                    }
            }

            switch (type) {
                case 0:
                    // Start and end build the key the same way, so bizId "home" with key "load"
                    // gives "home_load" at both ends; a missing time reads as 0, and null data
                    // throws to the caller.
                    FlutterPerformanceLogger.Companion.monitorStart(bizId + "_" + data.getString("key"), data.getLongValue("startTime"));
                    break;
                case 1:
                    FlutterPerformanceLogger.Companion.monitorEnd(bizId + "_" + data.getString("key"), data.getLongValue("endTime"));
                    break;
            }

        }
    }

    /**
     * For the name launch, returns the launch resource config as JSON array text, otherwise an
     * empty string; the third parameter receives the caller's bizId.
     */
    public String resConfigCall(String functionName, JSONObject param, String channel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("resConfigCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, functionName, param, channel});
        } else {
            byte type = -1;
            switch (functionName.hashCode()) {
                case -1109843021:
                    if (functionName.equals("launch")) {
                        type = 0;
                    }
                // With no break, every name lands here, and only launch has set type to 0.
                default:
                    String result;
                    switch (type) {
                        case 0:
                            // A missing resList throws NullPointerException, which reaches the
                            // channel's catch and fails the call; each entry is read back as a
                            // String through a text round trip.
                            JSONArray resList = param.getJSONArray("resList");
                            List<String> resPaths = JSON.parseArray(resList.toString(), String.class);
                            List<JSONObject> iconData = ResourceManager.getLaunchConfigData(resPaths);
                            // A null or empty list from ResourceManager gives an empty string
                            // rather than "[]".
                            if (iconData != null && !iconData.isEmpty()) {
                                result = JSON.toJSONString(iconData);
                            } else {
                                result = "";
                            }
                            break;
                        default:
                            result = "";
                    }
                    Log.d("NA flutter", "resConfigCall: " + result);
                    return result;
            }
        }
    }


    /**
     * Activates a scene through WhaleSharkManager and returns JSON object text holding its
     * bizParams; any name other than activate returns "{}".
     */
    public String whaleSharkActivateCall(String functionName, JSONObject data, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("whaleSharkActivateCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, functionName, data, bizId});
        } else {
            JSONObject response = new JSONObject();
            byte type = -1;
            switch (functionName.hashCode()) {
                case -1655974669:
                    if (functionName.equals("activate")) {
                        type = 0;
                    }
            }

            switch (type) {
                case 0:
                    // Every field is read as a string; the optional ones below are set on the
                    // option only when not blank, so the option's own defaults apply otherwise.
                    String sceneCode = data.getString("sceneCode");
                    String domainName = data.getString("domainName");
                    String env = data.getString("env");
                    String updatePeriod = data.getString("updatePeriod");
                    String mtopApi = data.getString("mtopApi");
                    String mtopApiVersion = data.getString("mtopApiVersion");
                    String skippingCache = data.getString("skippingCache");
                    String useNamespace = data.getString("useNamespace");
                    WhaleSharkActivateOption option = new WhaleSharkActivateOption();
                    if (StringUtils.isNotBlank(env)) {
                        option.setEnv(WhaleSharkEnvEnum.enumOf(env));
                    }

                    if (StringUtils.isNotBlank(updatePeriod)) {
                        option.setUpdatePeriod(WhaleSharkUpdatePeriodEnum.enumOf(updatePeriod));
                    }

                    if (StringUtils.isNotBlank(mtopApi)) {
                        option.setMtopApi(mtopApi);
                    }

                    if (StringUtils.isNotBlank(mtopApiVersion)) {
                        option.setMtopApiVersion(mtopApiVersion);
                    }

                    if (StringUtils.isNotBlank(skippingCache)) {
                        // parseBoolean accepts "true" in any case, so "TRUE" turns cache skipping
                        // on, while any other text turns it off.
                        option.setSkippingCache(Boolean.parseBoolean(skippingCache));
                    }

                    WhaleSharkABResult abResult;
                    // useNamespace must be exactly "true": unlike skippingCache, "TRUE" or a
                    // missing value selects plain activate.
                    if (!TextUtils.equals(useNamespace, "true")) {
                        abResult = WhaleSharkManager.activate(sceneCode, domainName, option);
                    } else {
                        abResult = WhaleSharkManager.activateAccordingToNamespace(sceneCode, domainName, option);
                    }

                    // Without a result or bizParams the object stays empty and the answer is "{}".
                    if (abResult != null && abResult.getBizParams() != null) {
                        response.put("bizParams", abResult.getBizParams());
                    }
                // Case 0 falls through here, so both paths return the same serialised response.
                default:
                    return response.toJSONString();
            }
        }
    }

    /**
     * For the name getSiteData, returns an object whose siteData comes from the siteCode in data;
     * any other name returns "{}".
     */
    public String getSiteData(String functionName, JSONObject data, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSiteData.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, functionName, data, bizId});
        } else {
            JSONObject response = new JSONObject();
            byte type = -1;
            switch (functionName.hashCode()) {
                case -1542355705:
                    if (functionName.equals("getSiteData")) {
                        type = 0;
                    }
            }

            switch (type) {
                case 0:
                    // data must not be null here, or the call throws to the channel and fails.
                    response.put("siteData", SkyLeapManager.getSiteData(data.getString("siteCode")));
                // Case 0 falls through here to return the filled object.
                default:
                    return response.toJSONString();
            }
        }
    }


    /**
     * Answers only notificationStatus, with "true" or "false" from the system's notification
     * setting for the app; other names give an empty string.
     */
    public String sysNotificationCall(String functionName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("sysNotificationCall.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, functionName});
        } else {
            String status = "";
            if ("notificationStatus".equals(functionName)) {
                // areNotificationsEnabled reports whether the user has blocked notifications for
                // this app, read through the context held in MoonApplication.sApplication.
                boolean enabled = NotificationManagerCompat.from(MoonApplication.sApplication).areNotificationsEnabled();
                status = String.valueOf(enabled);
            }

            return status;
        }
    }

}
