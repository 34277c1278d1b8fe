/*
 * Decides whether the home marketing dialog may appear and, if so, hands it to the shared dialog
 * controller. showMarketDialog() first runs an asynchronous A/B activation, then on the main
 * thread calls showMarketDialog(boolean). That method passes the gate in isWillShowMarketDialog,
 * reads the payload from the SkyLeap site data or from the config key "union_home_marketing", and
 * commits a Lottie dialog. The gate and the dialog share state through SettingManager: the
 * dialog's show callback stores the show time that the gate reads on the next call. The activity
 * is only weakly held, so both dialog paths stop once it is gone.
 */
package com.telnenor.moon.ui;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwbase.interfaces.IUTAction;
import telnenor.com.unwbase.tools.ThreadUtils;
import telnenor.com.unwlottiedialog.LottieData;
import telnenor.com.unwlottiedialog.LottieDialogCallback;
import telnenor.com.unwviewbase.marketController.UNWDialogController;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.init.DialogConstants;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.skyleap.SkyLeapManager;
import com.telnenor.moon.ui.dialog.MoonLottieCommonDialog;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.union.app.logger.BusinessMonitorLogger;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.whalesharkcore.WhaleSharkManager;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateOption;
import com.telnenor.whalesharkcore.model.WhaleSharkUpdatePeriodEnum;
import com.telnenor.whalesharkcore.util.WhaleSharkAsyncActivateCallback;
import com.alimamaunion.base.configcenter.EtaoConfigCenter;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainPageResourceController {
    /**
     * Held weakly so the controller does not keep a finished activity in memory; read it only
     * through getActivityRef.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Minimum gap between two market dialog shows within one campaign window: 1000*60*60*24 =
     * 86,400,000 ms. It is also set as the dialog's own fatigue time on the config-center path.
     */
    public static long FATIGUE_TIME = 1000 * 60 * 60 * 24;// 一天

    public MainPageResourceController(WeakReference<Activity> activityRef){
        this.activityRef = activityRef;
    }

    /**
     * Returns null when no reference was passed or the activity has been collected, so every
     * caller must null-check.
     */
    private Activity getActivityRef() {
        if (activityRef != null && activityRef.get() != null){
            return activityRef.get();
        }
        return null;
    }


    /**
     * 显示请求通知弹框
     */
    public void showNotifyDialog() {
        // The notify dialog needs a live activity as its context, so nothing is queued once the
        // weak reference is empty.
        Activity context = getActivityRef();
        if (context == null) return;
        MsgNotifyUtil.showNotifyDialog(context);
    }

    /**
     * 查看是否有营销弹框展示控制
     */
    private boolean isWillShowMarketDialog(){

        // With SkyLeap requests enabled the gate always passes, and no campaign window or fatigue
        // check is made here; showMarketDialog then depends on the SkyLeap site data being
        // present.
        if (OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
            return true;
        }

        String data = EtaoConfigCenter.getInstance().getConfigResult("union_home_marketing");
        if (!TextUtils.isEmpty(data)) {
            try {
                SafeJSONObject jsonObject = new SafeJSONObject(data);
                String startTime = jsonObject.optString("startTime");
                String endTime = jsonObject.optString("endTime");
                // Both bounds use yyyyMMdd, so each parses to midnight at the start of that day in
                // the device time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);

                //当前时间在活动期间内
                long nowTime = System.currentTimeMillis();
                Date now =  new Date(nowTime);
                // A missing or malformed date makes parse throw, which the catch below turns into
                // false.
                if (now.before(sdf.parse(startTime))
                        || now.after(sdf.parse(endTime))) {
                    return false;
                }

                //从未展示过，说明是第一次展示,可以展示
                long lastShowRetryViewTime = BeanContext.get(SettingManager.class).lastMarketDialogTimeStamp();
                if (lastShowRetryViewTime == -1){
                    return true;
                }

                // 上次展示不在活动期间内,可以展示
                Date date =  new Date(lastShowRetryViewTime);
                if (date.before(sdf.parse(startTime))
                        || date.after(sdf.parse(endTime))) {
                    return true;
                }

                //上次展示在活动期间内，需判断距离上次展示时间是否已超过FATIGUE_TIME
                if (nowTime - lastShowRetryViewTime < FATIGUE_TIME) {
                    return false;
                }

            } catch (Exception e) {
                // Any exception from parsing the JSON or the dates blocks the dialog.
                return false;
            }
        }else  {
            // No config payload means no campaign, so nothing is shown.
            return false;
        }

        return  true;
    }


    /**
     * 显示营销弹框
     */
    public void showMarketDialog() {
        WhaleSharkActivateOption defaultOption = WhaleSharkActivateOption.defaultOption();
        defaultOption.setUpdatePeriod(WhaleSharkUpdatePeriodEnum.PER_ACTIVATE_CALL);
        // The experiment result only chooses the close button style, and the dialog work is moved
        // to the main thread before it runs.
        WhaleSharkManager.asyncActivateAccordingToNamespace("APP", "scenario_10259", defaultOption, new WhaleSharkAsyncActivateCallback() {
            @Override
            public void onComplete(boolean success, final WhaleSharkABResult whaleSharkABResult, Map<String, String> map) {
                ThreadUtils.runInMain(new Runnable() {
                    @Override
                    public void run() {
                        if (whaleSharkABResult != null) {
                            Map<String, String> bizParams = whaleSharkABResult.getBizParams();
                            if (bizParams != null) {
                                // Only closeStyle "old" shows the close button; any other value,
                                // including a missing key, hides it.
                                boolean isHideCloseBtn = !TextUtils.equals(bizParams.get("closeStyle"), "old");
                                showMarketDialog(isHideCloseBtn);
                                return;
                            }
                        }
                        // The success flag is not consulted: with no result or no business params
                        // the dialog still proceeds, with the close button hidden.
                        showMarketDialog(true);
                    }
                });
            }
        });
    }

    public void showMarketDialog(final boolean isHideCloseBtn) {

        // The gate runs before any payload is read, and on the config path it reads the same
        // config key for the campaign window.
        if (!isWillShowMarketDialog()) {
            return ;
        }

        String data = "";
        // On the SkyLeap path the gate passed without checks, so an absent site leaves data empty
        // and the method returns below.
        if (OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
            // 获取SKYLEAP弹框数据
            JSONObject siteData = SkyLeapManager.getSiteData("pop_window_site");
            if (siteData != null) {
                data = siteData.toJSONString();
            }
        } else {
            data = EtaoConfigCenter.getInstance().getConfigResult("union_home_marketing");
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // The activity is fetched only after the payload checks; a collected activity drops the
        // dialog silently.
        Activity context = getActivityRef();
        if (context == null) return;

        try {
            SafeJSONObject jsonObject = new SafeJSONObject(data);

            final LottieData lottieData = new LottieData();
            lottieData.url = jsonObject.optString("url");
            lottieData.img = jsonObject.optString("img");
            lottieData.height = jsonObject.optInt("height");
            lottieData.width = jsonObject.optInt("width");

            // The flag sets both the close drawable and whether the close button is shown, so the
            // two stay in step.
            if (isHideCloseBtn) {
                lottieData.close_res = R.drawable.kp;
                lottieData.isShowCloseBtn = false;
            } else {
                lottieData.close_res = R.drawable.kq;
                lottieData.isShowCloseBtn = true;
            }

            // Shared by the exposure and both click events so every track carries the same url and
            // img.
            final HashMap<String, String> trackParams = new HashMap<>();
            trackParams.put("url", lottieData.url);
            trackParams.put("img", lottieData.img);
            MoonLottieCommonDialog dialog = new MoonLottieCommonDialog(context, lottieData, new LottieDialogCallback() {
                @Override
                public boolean startShow() {
                    IUTAction service = UNWManager.getInstance().getService(IUTAction.class);
                    if (service != null) {
                        service.expoTrack("Page_HomeMarketDialog", "Page_HomeMarketDialog_market_show", null, null, trackParams);
                    }

                    BusinessMonitorLogger.Marketing.show("BottomNavActivity");
                    // This timestamp is what isWillShowMarketDialog compares against FATIGUE_TIME
                    // on its next call.
                    BeanContext.get(SettingManager.class).setLastShowMarketDialogTimeStamp(System.currentTimeMillis());
                    SkyLeapManager.clearCache("pop_window_site");
                    return true;
                }

                @Override
                public boolean clickBg() {
                    return true;
                }

                @Override
                public boolean clickClose() {
                    UTHelper.sendControlHit("Page_HomeMarketDialog", "market_close", trackParams);
                    return true;
                }

                @Override
                public boolean clickContent() {
                    UTHelper.sendControlHit("Page_HomeMarketDialog", "market_click", trackParams);
                    // A content click opens the payload url through the page router.
                    MoonComponentManager.getInstance().getPageRouter().gotoPage(lottieData.url);
                    return true;
                }
            });

            dialog.type = DialogConstants.TYPE.market.name();
            // The url serves as the dialog's uuid, so two payloads with the same url share one
            // identity in the controller.
            dialog.uuid = lottieData.url;

            // Window and fatigue fields are set only on the config-center path; SkyLeap dialogs
            // are committed without them.
            if (!OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
                dialog.fatigueTime = FATIGUE_TIME;
                dialog.starttime = jsonObject.optString("startTime");
                dialog.endtime = jsonObject.optString("endTime");
            }
            dialog.setPriorityOther(DialogConstants.TYPE.market.name(),DialogConstants.TYPE.market.getPriority());
            // Committing hands the dialog to the shared dialog controller with the market type and
            // priority set above.
            UNWDialogController.getInstance().commit(dialog);
        } catch (Exception e) {
            // Errors while building the dialog are logged and the dialog is dropped.
            UNWManager.getInstance().getService(IUNWWrapLogger.class).error("MainPageResourceController", "showMarketDialog", "error: " + e.getMessage());
        }

    }
}
