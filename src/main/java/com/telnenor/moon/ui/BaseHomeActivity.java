/*
 * Home-screen base activity that runs one-time app setup, starts the SkyLeap config center with an
 * optional periodic request, and schedules an account check and an update check two seconds after
 * creation. Deep-link URIs from intents go through jumpFromIntent. On a cold launch it keeps the
 * URI in outUri; otherwise jumpOtherPage sends it to the share sheet, a web view, home, AI-home or
 * the page router, and external URLs must pass the WindVane trust check or config-center regexes
 * first. An EventBus event reporting that the tao-code dialog did not show triggers the market and
 * notify dialogs.
 */
package com.telnenor.moon.ui;

import telnenor.com.template.UNWTemplateManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.WindVaneSDK;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleRegistryOwner;

import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.config.OrangeConfigUtil;
import com.telnenor.moon.config.resource.ResourceManager;
import com.telnenor.moon.init.UpdateUtils;
import com.telnenor.moon.network.deviceInfo.CommonSubmitRequest;
import com.telnenor.moon.skyleap.SkyLeapConfigCenter;
import com.telnenor.moon.skyleap.SkyLeapConfigCenterCache;
import com.telnenor.moon.skyleap.SkyLeapManager;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.DeviceInfoUtil;
import com.telnenor.moon.utils.TestUtil;
import com.telnenor.moon.web.WebActivity;
import com.telnenor.union.app.aalogin.TaobaoLogin;
import com.telnenor.union.app.infrastructure.socialShare.social.ShareUtils;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.taocodeconvert.BizMainRenderDXEngine;
import com.telnenor.union.app.taotokenConvert.TaoCodeDialogEvent;
import com.alimamaunion.base.configcenter.EtaoConfigCenter;
import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseHomeActivity extends BaseActivity implements LifecycleRegistryOwner {
    /**
     * Hook checked at the top of each method: when it is non-null, the call and its arguments are
     * handed to it and the method body is skipped, returning the hook's result where the method
     * has one.
     */
    public volatile static transient /* synthetic */ IpChange $ipChange;

    /**
     * Static, so the setup guarded in initHome runs once per process even when the activity is
     * recreated.
     */
    private static boolean isInit = false;
    /**
     * onNewIntent clears this before dispatching, so one raised flag lets exactly one new intent
     * be handled.
     */
    public static boolean isShouldJumpFromIntent = false;
    /**
     * Written by jumpFromIntent; true means the URI was kept in outUri instead of being
     * dispatched.
     */
    public boolean isFromColdLaunch;

    /**
     * URI held from a cold-launch intent; jumpFromIntent does not route it.
     */
    public Uri outUri;
    private static final String TAG = "BaseHomeActivity";

    public LifecycleRegistry lifecycleRegistry;
    public MainPageResourceController resourceController;
    /**
     * Main-looper handler, so delayed tasks run on the UI thread; onDestroy removes all its
     * callbacks.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt on every isMatchConfigCenterRegex call and filled by parseUnionSchemeRegex.
     */
    private ArrayList<String> configRegexList;
    /**
     * Back-press handler; onBackPressed falls back to the default behaviour only if this is null.
     */
    private DoubleTabExitController
            mDoubleTabExitController = DoubleTabExitController.DEFAULT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        initHome();
        SkyLeapConfigCenter.getInstance().setConfigCenterCache(new SkyLeapConfigCenterCache()).init(getApplication(), SkyLeapManager.SITE_CODE_LIST_FOR_LAUNCH);
        // The periodic SkyLeap request starts only when the Orange switch is on, with the period
        // read in seconds; onDestroy stops it under the same switch.
        if (OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
            SkyLeapManager.startRequest(OrangeConfigCenterManager.getInstance().getSkyLeapRequestPeriod(), TimeUnit.SECONDS);
        }
        // getLifecycle also creates a registry lazily if it is asked for one before this line
        // runs.
        lifecycleRegistry = new LifecycleRegistry(this);
        // The controller gets a weak reference, so it does not keep the activity reachable on its
        // own.
        resourceController = new MainPageResourceController(new WeakReference<>(BaseHomeActivity.this));
        BizMainRenderDXEngine.getInstance().initAsync(BaseHomeActivity.this);
        // Runs 2000 ms later on the main thread. login is the injected field and is checked for
        // null before use. onDestroy cancels this task if the activity goes away first.
        mUiHandler.postDelayed(new Runnable() {
            public volatile static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (login != null) {
                    login.checkAccount(false);
                }
                UpdateUtils.checkUpdate(BaseHomeActivity.this, false);
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        // A null token removes every pending callback and message, including the delayed account
        // and update check.
        mUiHandler.removeCallbacksAndMessages(null);
        if (OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
            SkyLeapManager.stopRequest();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }

        super.onNewIntent(intent);

        // With the flag down, new intents are ignored. When it is up, the URI is dispatched right
        // away as a warm launch.
        if (isShouldJumpFromIntent) {
            isShouldJumpFromIntent = false;
            jumpFromIntent(intent, false);
        }
    }

    public void initHome() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initHome.()V", new Object[]{this});
            return;
        }

        // Set on every call, before the isInit guard, so it is marked even when setup is skipped.
        TaobaoLogin.isEnteredHomePage = true;

        if (isInit) {
            return;
        }

        TestUtil.testLaunchSafe(getApplication());

        // 拉取配置中心数据
        OrangeConfigCenterManager.getInstance().pullOrangeConfig();

        // 初始化资源管理系统
        ResourceManager.init();

        // 更新Global模板
        UNWTemplateManager.getsInstance().updateGlobalTemplate();

        // 获取Favor模板
        OrangeConfigUtil.getSelectFavoritesDxTemplate();

        // 用户活跃度上行
        DeviceInfoUtil.commonSubmitDeviceInfo(CommonSubmitRequest.UserAction.USER_RETENTION);

        // Set only after every step has returned; if one throws, the flag stays false and the next
        // call repeats the setup.
        isInit = true;
    }

    /**
     * 处理intent跳转过来的页面
     *
     * @param isFromColdLaunch 是否冷启动
     */
    public void jumpFromIntent(Intent intent, boolean isFromColdLaunch) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("jumpFromIntent.(Landroid/content/Intent;Z)V", new Object[]{this, intent, new Boolean(isFromColdLaunch)});
            return;
        }

        if (intent == null) {
            return;
        }
        String dataStr = intent.getDataString();
        // Data is cleared after reading, so a later read of the same intent finds no URI and it is
        // not dispatched twice.
        intent.setData(null);
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }
        Uri data = Uri.parse(dataStr);

        // Cold launch only records the URI; a warm launch routes it at once.
        if (isFromColdLaunch) {
            this.isFromColdLaunch = true;
            this.outUri = data;
        } else {
            this.isFromColdLaunch = false;
            jumpOtherPage(data);
        }

    }

    public void jumpOtherPage(Uri data) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("jumpOtherPage.(Landroid/net/Uri;)V", new Object[]{this, data});
            return;
        }

        if (data != null) {
            String scheme = data.getScheme();
            String host = data.getHost();
            // Only moon, http and https are accepted; any other scheme, or a URI without a host,
            // is dropped without tracking.
            if (!TextUtils.equals(scheme, "moon") && !TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
                return;
            }
            if (TextUtils.isEmpty(host)) {
                return;
            }

            // A useAI=true query wins over the host. For example, an https URI with host home and
            // useAI=true goes to gotoAIHome, not gotoHome.
            if(TextUtils.equals(WebActivity.findQueryParam(data, "useAI", true), "true")) {
                gotoAIHome(data);
            } else {
                // Known hosts pick a handler; any other host treats the whole URI as a page URL
                // for the router.
                switch (host) {
                    case "aihome":
                        gotoAIHome(data);
                        break;
                    case "home":
                        gotoHome(data);
                        break;
                    case "share":
                        gotoShare(data);
                        break;
                    case "webview":
                        gotoWebView(data);
                        break;
                    default:
                        try {
                            // The whole URI is URL-decoded before checking and routing. moon URIs
                            // are routed without a trust check. http and https ones must pass
                            // WindVane trust or the config regexes, depending on the switch, and
                            // failures are tracked as scheme_invoke_fail.
                            String url = URLDecoder.decode(data.toString(), "UTF-8");
                            if (TextUtils.equals(scheme, "moon")
                                    || ((!isTrustConfigCenterRegex()) ? WindVaneSDK.isTrustedUrl(url) : isMatchConfigCenterRegex(url))) {
                                MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
                            } else {
                                UTHelper.DistributeCenterPage.trackControlClick("url", data.toString(), "scheme_invoke_fail");
                            }
                        } catch (Exception e) {
                            // Decoding or routing exceptions are printed and otherwise ignored, so
                            // the home page stays where it is.
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }
    }

    /**
     * Does nothing in this class; it is reached for host aihome or a useAI=true query.
     */
    public void gotoAIHome(Uri data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("gotoAIHome.(Landroid/net/Uri;)V", new Object[]{this, data});
            return;
        }
    }

    /**
     * 子类Override处理首页跳转
     */
    public void gotoHome(Uri data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("gotoHome.(Landroid/net/Uri;)V", new Object[]{this, data});
            return;
        }
    }

    /**
     * 处理分享页
     */
    private void gotoShare(Uri data) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("gotoShare.(Landroid/net/Uri;)V", new Object[]{this, data});
            return;
        }

        if (data == null) return;
        // The share sheet opens only when targetUrl is present; otherwise the link is ignored.
        if (data.getQueryParameter("targetUrl") != null) {
            ShareUtils.showShare(this, data.getQueryParameter("targetUrl"));
        }
    }

    /**
     * 处理内部跳转webview页
     */
    private void gotoWebView(Uri data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("gotoWebView.(Landroid/net/Uri;)V", new Object[]{this, data});
            return;
        }

        if (data == null) return;
        // getQueryParameter returns the decoded url value. Unlike the default branch there is no
        // moon-scheme exemption, so every target must pass the trust check.
        if (data.getQueryParameter("url") != null) {
            String url = data.getQueryParameter("url");
            if ((!isTrustConfigCenterRegex()) ? WindVaneSDK.isTrustedUrl(url) : isMatchConfigCenterRegex(url)) {
                MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
            } else {
                // 此处添加UT
                UTHelper.DistributeCenterPage.trackControlClick("url", data.toString(), "scheme_invoke_fail");
            }
        }
    }

    public void homeDialogShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("homeDialogShow.()V", new Object[]{this});
            return;
        }
        // Needs resourceController, created in onCreate; the market dialog is requested before the
        // notify dialog.
        resourceController.showMarketDialog();
        resourceController.showNotifyDialog();
    }

    /**
     * Hears whether the tao-code conversion showed a dialog (onTaoCodeDialogEvent).
     */
    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        // Must pair with registerEventBus; EventBus otherwise keeps a reference to this activity
        // and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断是否开启配置中心获取的正则判断规则
     *
     * @return true 开启; false 关闭
     */
    private boolean isTrustConfigCenterRegex() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("isTrustConfigCenterRegex.()Z", new Object[]{this});
        }

        // Reads switch sheme_url_judge in group union_switch and defaults to false, so without
        // config the WindVane trust check decides.
        return EtaoConfigCenter.getInstance().getSwitch("union_switch", "sheme_url_judge", false);
    }

    /**
     * 通过url是否与配置中心与alimm规则list匹配
     */
    private boolean isMatchConfigCenterRegex(String url) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isMatchConfigCenterRegex.(Ljava/lang/String;)Z", new Object[]{this, url});
        }

        // A new list each call keeps earlier parses from piling up. Each pattern is compiled per
        // call, and find() accepts a match anywhere, so an unanchored pattern matches as a
        // substring. An empty list returns false.
        configRegexList = new ArrayList<>();
        parseUnionSchemeRegex();
        for (int i = 0; i < configRegexList.size(); i++) {
            String regex = configRegexList.get(i);
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析从配置中心获取的自定义的规则匹配列表
     */
    public void parseUnionSchemeRegex() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("parseUnionSchemeRegex.()V", new Object[]{this});
            return;
        }

        // Expected shape: a top-level object whose data.schemeRegexJson is a string holding JSON
        // with an itemUrl array of regexes. Empty config adds nothing, and any parse exception is
        // swallowed, keeping the entries added before it.
        String confiResult = EtaoConfigCenter.getInstance().getConfigResult("union_scheme_regex");
        if (!TextUtils.isEmpty(confiResult)) {
            try {
                SafeJSONObject contentJson = new SafeJSONObject(confiResult);
                SafeJSONObject dataJson = contentJson.optJSONObject("data");
                String jsonStr = dataJson.optString("schemeRegexJson");
                SafeJSONObject regexJson = new SafeJSONObject(jsonStr);
                SafeJSONArray itemUrllist = regexJson.optJSONArray("itemUrl");
                for (int i = 0; i < itemUrllist.length(); i++) {
                    String url = itemUrllist.optString(i);
                    configRegexList.add(url);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public LifecycleRegistry getLifecycle() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LifecycleRegistry) ipChange.ipc$dispatch("getLifecycle.()Landroidx/lifecycle/LifecycleRegistry;", new Object[]{this});
        }

        // Lazy creation covers calls that arrive before onCreate assigns the field.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        return lifecycleRegistry;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaoCodeDialogEvent(TaoCodeDialogEvent event) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTaoCodeDialogEvent.(Lcom/telnenor/union/app/taotokenConvert/TaoCodeDialogEvent;)V", new Object[]{this, event});
            return;
        }

        // Only TAO_CODE_DIALOG_NOT_SHOW reacts; any other result leaves the home dialogs unshown.
        switch (event.getmDialogResult()) {
            case TAO_CODE_DIALOG_NOT_SHOW:
                homeDialogShow();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }

        // The field starts as DEFAULT, so the default back behaviour runs only if it has been set
        // to null.
        if (mDoubleTabExitController != null) {
            mDoubleTabExitController.onProcessBack();
        } else {
            super.onBackPressed();
        }
    }

}
