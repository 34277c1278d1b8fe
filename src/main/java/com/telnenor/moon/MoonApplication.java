/*
 * Starts the app process: onCreate switches buildMode to online, builds the Dagger component, then
 * runs a fixed sequence of setup steps for screen metrics, database, the bean registry, tracking,
 * monitoring, crash reporting, network, web container, routing, login, images and sharing, several
 * of which branch on buildMode. Static fields expose the application, its context, the component,
 * screen metrics and a list of live activities that other classes add to and remove from. A
 * receiver turns login SDK broadcasts into LoginManager calls or a local broadcast, and
 * onTerminate closes the database and tracking.
 */
package com.telnenor.moon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import androidx.multidex.MultiDexApplication;
import telnenor.com.unwviewbase.marketController.UNWDialogController;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.util.TaoLog;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnenor.moon.configcenter.ConfigCenter;
import com.telnenor.moon.dao.DAOManager;
import com.telnenor.moon.dao.DBManager;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.di.component.AppComponent;
import com.telnenor.moon.di.component.DaggerAppComponent;
import com.telnenor.moon.di.module.AppModule;
import com.telnenor.moon.emas.crashreporter.CrashReporter;
import com.telnenor.moon.features.home.tab.TabManager;
import com.telnenor.moon.flutter.MoonFlutterInit;
import com.telnenor.moon.globalconfig.ScreenConfig;
import com.telnenor.moon.heziunion.data.HeziAdvDO;
import com.telnenor.moon.hijack.HomeKeyWatcher;
import com.telnenor.moon.hijack.MoonActivityLifecycleImpl;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.init.MoonResourceIntercept;
import com.telnenor.union.app.infrastructure.image.request.UniversalImageRequestCreator;
import com.telnenor.moon.login.AgooUtil;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.model.MineItemData;
import com.telnenor.moon.mtopfilter.BottomTabListMtopAfterFilter;
import com.telnenor.moon.mtopfilter.MoonSelectionListMtopAfterFilter;
import com.telnenor.moon.network.login.LoginService;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.pha.PHAInitializer;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.volley.VolleyManager;
import com.telnenor.moon.weex.ImageDownloaderModule;
import com.telnenor.moon.windvane.jsbridge.MoonWVImage;
import com.telnenor.union.app.infrastructure.weex.ConfigInfoMudule;
import com.telnenor.union.app.infrastructure.permission.WVPermissionPlugin;
import com.telnenor.union.app.taotokenConvert.TaoCodeTransferPresenter;
import com.telnenor.whalesharkcore.WhaleSharkManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.leakcanary.LeakCanary;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.thread.LoginThreadHelper;
import com.taobao.statistic.TBS;
import com.taobao.weex.WXSDKEngine;
import com.umeng.socialize.PlatformConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.MtopSDK;
import mtopsdk.mtop.intf.Mtop;

public class MoonApplication extends MultiDexApplication implements IUTCrashCaughtListner{
    private static final String TAG = "MoonApplication";
    public static final int SWITCH_PROMOTION_VERSION = 31000;
    public static final int BUILD_MODE_DAILY = 0;
    public static final int BUILD_MODE_PREV = 1;
    public static final int BUILD_MODE_ONLINE = 2;
    private static final String TTID = "703115@moon_android_4.3.1";
    /**
     * Defaults to daily, but onCreate sets it to online before any step that reads it; getAppKey,
     * initLogin, initMTop, initWindVane, initAppMonitor and initUserTrack all branch on this
     * value, so it must be fixed before they run.
     */
    public static int buildMode = BUILD_MODE_DAILY;
    public static HeziAdvDO sHeziAdoDO = null;
    public static boolean sIsFirstInstall = false;
    /**
     * Prefix string taken from a resource in onCreate; stays empty until then.
     */
    public static String BAR_CODE_PRE = "";
    /**
     * Activities in the order addActivityToList received them, so the last entry is the most
     * recently added; a plain ArrayList with no duplicate check and no locking.
     */
    private static List<Activity> mActivityList = new ArrayList<Activity>();

    /**
     * Hands out the shared list itself, so any change a caller makes is seen by getActiveActivity
     * and killAllActivity.
     */
    public static List<Activity> getmActivityList() {
        return mActivityList;
    }

    public static Activity getActiveActivity() {
        // Returns the last-added activity, or null when the list is empty; e.g. after adding A
        // then B it returns B, and after removing B it returns A.
        return mActivityList != null && mActivityList.size() > 0?mActivityList.get(mActivityList.size() - 1): null;
    }

    /**
     * Set to this application at the start of onCreate and read by initScreenConfig, getSign and
     * the login receiver registration; null before that.
     */
    public static Context context;
    public static MoonApplication sApplication;
    /**
     * Built once in onCreate from AppModule; getAppComponent returns null before that.
     */
    private static AppComponent appComponent;
    private DBManager dbManager = null;
    public static ScreenConfig screenConfig = new ScreenConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        LeakCanary.install(this);
        buildMode = BUILD_MODE_ONLINE;
        context = this;
        sApplication = this;
        // The component is built before any setup step so getAppComponent and
        // getTaoCodeTransferPresenter work for code those steps start.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // With buildMode set to online just above, the else branch runs: log level 5 and, since
        // the mode is not daily, the qcodex_head prefix.
        if(buildMode != BUILD_MODE_ONLINE){
            AliLog.setLogLevel(2);
            BAR_CODE_PRE =  getString(R.string.qcodex_head);
        } else {
            AliLog.setLogLevel(5);
            if(buildMode == BUILD_MODE_DAILY) {
                BAR_CODE_PRE = getString(R.string.qcodex_head_daily);
            }  else {
                BAR_CODE_PRE = getString(R.string.qcodex_head);
            }
        }
        // The order below matters: initScreenConfig needs context from above, registerBeans must
        // run before the login receiver looks up beans, and registerLogin comes before initLogin
        // so the receiver is already registered when initLogin may start a login.
        initScreenConfig();
        initDB();
        registerBeans();
        initSecurity();
        initUserTrack();
        initAppMonitor();
        // Passes the key chosen by getAppKey for the current build mode.
        CrashReporter.init(this, getAppKey());
        fixAysncTaskBug();
        initMTop();
        initWindVane();
        ARouter.init(this);
        PHAInitializer.initialize(this);
        registerLogin();
        initLogin();
        ConfigCenter.init(getApplicationContext());
        TabManager.getInstance().init();
        initImageLoaderWithUniversal();
        VolleyManager.init(getApplicationContext());
        initShareConfig();
        MoonFlutterInit.init(this);
        AgooUtil.initAgoo();
        registerActivityLifecycleCallbacks(new MoonActivityLifecycleImpl());
        HomeKeyWatcher.getInstance(this).registerReceiver();
        UNWDialogController.getInstance().setBizInterrupt(new MoonResourceIntercept());
    }


    /**
     * Sets up app monitoring with the current app key and the TTID as channel; its log is turned
     * on only in the prev build mode.
     */
    private void initAppMonitor(){
        AppMonitor.init(this);
        AppMonitor.setRequestAuthInfo(true, getAppKey(), null);
        AppMonitor.setChannel(getTTID());

        if(buildMode == BUILD_MODE_PREV) {
            AppMonitor.enableLog(true);
        } else {
            AppMonitor.enableLog(false);
        }

    }

    private BroadcastReceiver loginBroadcastReceiver = null;
    /**
     * Registers a receiver for login SDK events and routes each known event to LoginManager or to
     * a local broadcast.
     */
    private void registerLogin() {
        loginBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // A null intent is ignored.
                if (intent != null) {
                    String action = intent.getAction();
                    Log.v("registerLogin", "Process=" + LoginThreadHelper.getCurProcessName(context) + ", onReceive| action : " + action);
                    // Maps the action string to the LoginAction constant of the same name.
                    LoginAction loginAction = LoginAction.valueOf(action);
                    if (loginAction != null) {
                        switch (loginAction) {
                            case NOTIFY_LOGIN_SUCCESS:
                                // After a successful login, member info is fetched again from the
                                // server.
                                LoginManager.getInstance().checkMemberInfoFromServer();
                                break;
                            case NOTIFY_LOGOUT:
                                // Uses the LocalBroadcastManager put into BeanContext by
                                // registerBeans, then sends action_login_state_change with the
                                // extra of the same name set to false for in-app listeners.
                                LocalBroadcastManager lbm = BeanContext.get(LocalBroadcastManager.class);
                                Intent it = new Intent("action_login_state_change");
                                it.putExtra("action_login_state_change", false);
                                lbm.sendBroadcast(it);
                                break;
                            case NOTIFY_LOGIN_CANCEL:
                                LoginManager.getInstance().dismissDialog();
                                break;
                            case NOTIFY_LOGIN_FAILED:
                                LoginManager.getInstance().showTbLoginErr();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
        LoginBroadcastHelper.registerLoginReceiver(context, loginBroadcastReceiver);
    }

    //  获取签名
    private String getSign(){
        String sign = "";

        PackageManager manager =  context.getPackageManager();
        List<PackageInfo> apps = manager.getInstalledPackages(PackageManager.GET_SIGNATURES);

        for (Iterator iter = apps.iterator(); iter.hasNext();) {
            PackageInfo packageinfo = (PackageInfo) iter.next();
            if (packageinfo.packageName.equals("com.telnenor.moon")) {
                // Only the first signature is read, and the loop stops at the first matching
                // package.
                sign = packageinfo.signatures[0].toCharsString();
                break;
            }
        }

        return sign;
    }


    /**
     * Picks the login environment from buildMode, installs the appearance extension, initializes
     * the login SDK with the TTID, then, only when the network is up, starts a login if the
     * session is not valid or refreshes member info if it is; with no network it does nothing
     * further.
     */
    private void initLogin(){
        getSign();
        TaoLog.setLogSwitcher(true);
        // Stays DEV for any buildMode value other than the three known modes.
        LoginEnvType loginEnvType = LoginEnvType.DEV;
        switch (buildMode) {
            case BUILD_MODE_DAILY: {
                loginEnvType = LoginEnvType.DEV;
                break;
            }
            case BUILD_MODE_PREV:{
                loginEnvType = LoginEnvType.PRE;
                break;
            }
            case BUILD_MODE_ONLINE:{
                loginEnvType = LoginEnvType.ONLINE;
                break;
            }
            default:
                break;
        }
        System.out.println("initLogin --- buildMode"+buildMode);
        // Set before Login.init so the extension is in place when the login SDK starts.
        AliUserLogin.setLoginAppreanceExtions(new MoonLoginApprearanceExtensions());
        Login.init(getApplicationContext(), TTID, "4.3.1", loginEnvType);
        if(PhoneInfo.isNetworkAvailable(getApplicationContext())) {
            if (!Login.checkSessionValid()) {
                Login.login(false);
            }else{
                LoginManager.getInstance().checkMemberInfoFromServer();
            }
        }
    }


    /**
     * Appearance extension whose needRegister answer is always false.
     */
    private class MoonLoginApprearanceExtensions extends LoginApprearanceExtensions {

        @Override
        public boolean needRegister() {
            return false;
        }

    }

    @Override
    public Map<String, String> onCrashCaught(Thread thread, Throwable throwable) {
        return null;
    }

    /**
     * Null is ignored; the same activity can be added more than once.
     */
    public static void addActivityToList(Activity activity) {
        if(activity != null) {
            mActivityList.add(activity);
        }
    }

    /**
     * Null is ignored; List.remove drops only the first matching entry.
     */
    public static void removeActivityFromList(Activity activity) {
        if(activity != null) {
            mActivityList.remove(activity);
        }
    }

    /**
     * Calls finish on each tracked activity; the list is not cleared here, so entries remain until
     * removeActivityFromList is called for them.
     */
    public static void killAllActivity() {
        AliLog.LogE(TAG, "killAllActivity: " + mActivityList.size());
        for(Activity activity: mActivityList) {
            activity.finish();
        }
    }

    /**
     * Loads and initializes android.os.AsyncTask from onCreate, on the main thread, before any
     * background thread uses it; a missing class is silently ignored.
     */
    private void fixAysncTaskBug(){
        try {
            Class.forName("android.os.AsyncTask");
        } catch(ClassNotFoundException e) {
        }
    }

    /**
     * Daily builds get the daily key and every other mode gets the regular one; with buildMode set
     * to online in onCreate the regular key is returned.
     */
    public static String getAppKey() {
        return buildMode == BUILD_MODE_DAILY ? "YOUR_DAILY_APP_KEY":"YOUR_APP_KEY";
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    private TaoCodeTransferPresenter taoCodeTransferPresenter;

    /**
     * Creates the presenter on first call and injects it through the app component, so
     * appComponent must already be built; later calls return the same instance, and the null check
     * has no locking.
     */
    public TaoCodeTransferPresenter getTaoCodeTransferPresenter() {
        if (taoCodeTransferPresenter == null) {
            taoCodeTransferPresenter = new TaoCodeTransferPresenter(this);
            appComponent.inject(taoCodeTransferPresenter);
        }
        return taoCodeTransferPresenter;
    }

    public static int getBuildMode() {
        return buildMode;
    }

    public static String getTTID() {
        return TTID;
    }

    /**
     * Chooses TEST, PREPARE or ONLINE from buildMode, with SDK logging on except in online mode,
     * then configures the Mtop instance for the TTID and hands that same instance to
     * WhaleSharkManager.
     */
    private void initMTop() {
        Mtop.setAppKeyIndex(0, 1);
        Mtop.setAppVersion("43100");
        MtopSDK.setLogSwitch(true);
        EnvModeEnum envMode = EnvModeEnum.TEST;
        if (buildMode == BUILD_MODE_PREV) {
            envMode = EnvModeEnum.PREPARE;
        } else if (buildMode == BUILD_MODE_ONLINE) {
            envMode = EnvModeEnum.ONLINE;
            MtopSDK.setLogSwitch(false);
        }
        System.out.println("initMTop  buildMode---"+buildMode);
        Mtop mtop = Mtop.instance(getApplicationContext(), TTID);
        mtop.switchEnvMode(envMode);
        mtop.addAfterFilter(new BottomTabListMtopAfterFilter());
        mtop.addAfterFilter(new MoonSelectionListMtopAfterFilter());
        WhaleSharkManager.setup(getApplicationContext(), mtop);
    }

    /**
     * Same mode mapping as initMTop, using DAILY, PRE or ONLINE with logging off when online; then
     * fills the app parameters, starts the SDK and monitor, and registers the JS bridge plugins
     * and Weex modules.
     */
    private void initWindVane() {
        WindVaneSDK.openLog(true);
        EnvEnum env = EnvEnum.DAILY;

        if (buildMode == BUILD_MODE_PREV) {
            env = EnvEnum.PRE;
        } else if (buildMode == BUILD_MODE_ONLINE) {
            env = EnvEnum.ONLINE;
            WindVaneSDK.openLog(false);
        }
        WindVaneSDK.setEnvMode(env);

        String verName = PhoneInfo.getVersionName(getApplicationContext());
        WVAppParams appParams = new WVAppParams();
        appParams.imei = PhoneInfo.getImei(this);
        appParams.imsi = null;
        appParams.appKey = getAppKey();
        appParams.ttid = getTTID();
        appParams.appTag = "moon";
        appParams.appVersion = verName;
        WindVaneSDK.init(this, null, 10, appParams);
        WVMonitor.init();
        // Plugins and modules are registered under the names that page scripts use to call them.
        WVPluginManager.registerPlugin("WVImage", MoonWVImage.class);
        WVPluginManager.registerPlugin("WVPermissionPlugin", WVPermissionPlugin.class);
        WXSDKEngine.registerModule("imageDownloader", ImageDownloaderModule.class);
        WXSDKEngine.registerModule("configInfo", ConfigInfoMudule.class);
    }

    /**
     * Registers the stored session id, ecode and user id with Mtop, but only when a current user
     * preference exists; the user id becomes a string by concatenation.
     */
    private void fillSessionToMtop() {

        SettingManager manager = SettingManager.getInstance(
                getApplicationContext());

        if(manager.getCurUserPref() != null) {

            Mtop.instance(null).registerSessionInfo(manager.getSid(), manager.getEcode(),"" + manager.getUserId());
        }
    }

    /**
     * Binds user tracking to this application with the TTID as channel, switches off automatic
     * page tracking, turns on debug only in prev mode, and signs requests with the current app
     * key.
     */
    private void initUserTrack() {

        UTAnalytics.getInstance().setContext(this);
        UTAnalytics.getInstance().setAppApplicationInstance(this);
        UTAnalytics.getInstance().setChannel(getTTID());
        //关闭页面自动EXPOSSURE跟踪
        UTAnalytics.getInstance().turnOffAutoPageTrack();
        if (buildMode == BUILD_MODE_PREV) {
            UTAnalytics.getInstance().turnOnDebug();
        }
        UTAnalytics.getInstance().setRequestAuthentication(new UTSecuritySDKRequestAuthentication(getAppKey()));
    }

    /**
     * Share SDK logging is off for online builds and on for all others.
     */
    private void initUMengShareSDK(){
        if(buildMode == BUILD_MODE_ONLINE) {
            com.umeng.socialize.utils.Log.LOG = false;
        }else{
            com.umeng.socialize.utils.Log.LOG = true;
        }
    }

    /**
     * Registers the app id and secret or key used by each share platform.
     */
    private void initShareConfig(){
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET");
        //新浪微博 appkey appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        // QQ和Qzone appid appkey
        PlatformConfig.setAlipay("YOUR_ALIPAY_APP_ID");

    }

    private void unInitUserTrack() {

        TBS.uninit();
    }

    /**
     * Opens the database once at startup; shutdownDB closes it in onTerminate.
     */
    private void initDB() {

        dbManager = DBManager.getInstance(getApplicationContext());
        dbManager.open();
    }

    private void shutdownDB() {

        if(dbManager != null) {
            dbManager.close();
        }
    }

    private void initSecurity() {
    }

    private void initImageLoaderWithUniversal() {

        // The image loader is built with the cache folder from getImageCacheDir.
        UniversalImageRequestCreator creator = new UniversalImageRequestCreator(this, getImageCacheDir());
        TaoImageLoader.init(creator);


    }

    private static final String IMAGE_CACHE_DIR = "image";

    public File getImageCacheDir() {

        return getCustomeCacheDir(IMAGE_CACHE_DIR);

    }

    /**
     * Uses the external cache folder when external storage is mounted and the internal cache
     * folder otherwise; e.g. "image" becomes an image subfolder of whichever was chosen.
     */
    private File getCustomeCacheDir(String cacheDir) {

        final String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {

            return new File(getExternalCacheDir(), cacheDir);
        }
        else {

            return new File(getCacheDir(), cacheDir);
        }
    }

    /**
     * Fills the type-keyed BeanContext registry; the login receiver and handleUpgrade look up
     * LocalBroadcastManager and SettingManager through it, so this runs early in onCreate.
     */
    private void registerBeans() {

        BeanContext.register(DAOManager.class, DAOManager.getInstace());
        BeanContext.register(SettingManager.class, SettingManager.getInstance(getApplicationContext()));
        BeanContext.register(DisplayMetrics.class, getResources().getDisplayMetrics());
        BeanContext.register(LocalBroadcastManager.class, LocalBroadcastManager.getInstance(getApplicationContext()));
        BeanContext.register(LoginService.class, LoginService.getInstance(getApplicationContext()));
        BeanContext.register(Context.class, getApplicationContext());
        BeanContext.register(JumpCenter.class, JumpCenter.getInstance());
    }

    @Override
    public void onTerminate() {
        // Closes the database opened by initDB and undoes user tracking.
        super.onTerminate();

        shutdownDB();
        unInitUserTrack();
        AliLog.LogD(TAG,"leave moon application");
    }

    /**
     * Stores density, with width as the shorter and height as the longer screen side regardless of
     * orientation; e.g. a 1920x1080 landscape display gives width 1080 and height 1920.
     */
    private void initScreenConfig(){
        Context cxt = context.getApplicationContext();
        DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
        screenConfig.screenDensity = dm.density;
        if(dm.widthPixels > dm.heightPixels) {
            screenConfig.screenWidth = dm.heightPixels;
            screenConfig.screenHeight = dm.widthPixels;
        } else {
            screenConfig.screenWidth = dm.widthPixels;
            screenConfig.screenHeight = dm.heightPixels;
        }
    }

    /**
     * Runs only when the installed versionCode is greater than the stored last version: marks
     * first run, may turn on the promotion switch, rebuilds the read state of the built-in mine
     * items, and finally stores the new version so the next call does nothing.
     */
    private void handleUpgrade() {
        SettingManager manager = BeanContext.get(SettingManager.class);
        int nowVersion = getVersion();
        if(nowVersion > manager.getLastVersion()) {
            manager.setFirst(true);
            // E.g. a last version of 30000 is below 31000, so the switch is set; 31000 or above
            // leaves it unchanged.
            if(SWITCH_PROMOTION_VERSION > manager.getLastVersion()) {
                manager.setPromotionSwitch(true);
            }
            Gson gson = new Gson();
            // TypeToken keeps the generic list type so Gson builds MineItemData objects rather
            // than maps.
            Type listType = new TypeToken<ArrayList<MineItemData>>(){}.getType();
            List<MineItemData> list = gson.fromJson("[\n"+
                    "    {\n" +
                    "         \"isEmpty\":\"true\"\n" +
                    "     },\n"+
                    "    {\n" +
                    "        \"iconResId\":\"ic_ad_position\",\n" +
                    "        \"itemName\":\"设置默认推广位\",\n" +
                    "        \"actionId\":\"0\",\n" +
                    "        \"jumpUrl\":\"h5://promotion\",\n" +
                    "        \"isEmpty\":\"false\",\n" +
                    "        \"isNeedDote\":\"false\",\n" +
                    "        \"isNeedDivideLine\":\"true\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"isEmpty\":\"true\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconResId\":\"ic_guide\",\n" +
                    "        \"itemName\":\"新手引导\",\n" +
                    "        \"actionId\":\"0\",\n" +
                    "        \"jumpUrl\":\"h5://guide\",\n" +
                    "        \"isEmpty\":\"false\",\n" +
                    "        \"isNeedDote\":\"true\",\n" +
                    "        \"isNeedDivideLine\":\"false\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconResId\":\"ic_share\",\n" +
                    "        \"itemName\":\"分享给好友\",\n" +
                    "        \"actionId\":\"1\",\n" +
                    "        \"isEmpty\":\"false\",\n" +
                    "        \"isNeedDote\":\"false\",\n" +
                    "        \"isNeedDivideLine\":\"true\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconResId\":\"ic_score\",\n" +
                    "        \"itemName\":\"去评分\",\n" +
                    "        \"actionId\":\"2\",\n" +
                    "        \"isEmpty\":\"false\",\n" +
                    "        \"isNeedDote\":\"false\",\n" +
                    "        \"isNeedDivideLine\":\"true\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"isEmpty\":\"true\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconResId\":\"ic_feedback\",\n" +
                    "        \"itemName\":\"帮助与反馈\",\n" +
                    "        \"actionId\":\"0\",\n" +
                    "        \"jumpUrl\":\"h5://help\",\n" +
                    "        \"isEmpty\":\"false\",\n" +
                    "        \"isNeedDote\":\"false\",\n" +
                    "        \"isNeedDivideLine\":\"false\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconResId\":\"ic_info\",\n" +
                    "        \"itemName\":\"关于\",\n" +
                    "        \"actionId\":\"0\",\n" +
                    "        \"jumpUrl\":\"moon://about\",\n" +
                    "        \"isEmpty\":\"false\",\n" +
                    "        \"isNeedDote\":\"false\",\n" +
                    "        \"isNeedDivideLine\":\"true\"\n" +
                    "    }\n" +
                    "]",listType);

            // The built-in list has nine entries, so nine positions are stored; only the guide
            // entry at index 3 sets isNeedDote to true in the JSON, so it alone is marked unread.
            manager.setMineItemCount(list.size());
            for(int i=0;i<list.size();i++) {
                if(list.get(i).isNeedDote()) {
                    manager.setPostionRead(false,i);
                } else {
                    manager.setPostionRead(true,i);
                }
            }
            manager.setLastVersion(nowVersion);
        }
    }
    /**
     * Returns this package's versionCode, or 0 if the lookup throws; a 0 never exceeds a stored
     * version that is 0 or more, so handleUpgrade then does nothing.
     */
    public int getVersion() {
        int version = 0;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
