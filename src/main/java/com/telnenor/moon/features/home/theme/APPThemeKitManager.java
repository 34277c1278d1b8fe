/*
 * Loads, stores and serves the app's theme settings and applies grayscale rendering to windows and
 * views. A single lazily created instance reads theme JSON when it is built. It reads first from
 * the local key-value store and otherwise from a bundled asset, then parses the JSON's data object
 * into an APPThemeKitModel held in memory. updateTheme later pulls fresh JSON from the config
 * center, writes it to the store so the next launch starts from it, and replaces the in-memory
 * model when parsing succeeds. The query methods read that shared model or a remote switch. When
 * $ipChange is set, each method hands its call to ipc$dispatch and returns that result instead of
 * running its own body.
 */
package com.telnenor.moon.features.home.theme;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.ILSDB;
import telnenor.com.unwbase.interfaces.IOrange;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.utils.AssetFileUtil;
import com.telnenor.union.app.logger.BusinessMonitorLogger;
import com.alimamaunion.base.configcenter.EtaoConfigCenter;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.protodb.Key;

import java.util.List;

/**
 * 换肤的管理类
 */
public class APPThemeKitManager {
    /**
     * When non-null, every method below forwards to it and skips its own body; volatile makes a
     * value set on one thread visible to the others.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The config-center lookup and the local store share this one key, so updateTheme reads and
     * writes the same entry that getDataFromDB later reads.
     */
    private static final String DB_STORE_DATA_KEY = "union_app_theme";
    private static final String LOCAL_ASSETS_CONFIG_FILE = "config-center/union_app_theme";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile APPThemeKitManager sInstance;

    /**
     * Shared theme state read by the query methods; only updateTheme replaces it, and only after a
     * successful parse.
     */
    private APPThemeKitModel appThemeKit;

    private APPThemeKitManager() {
        // Runs on the first getInstance call, so the store or asset read happens synchronously on
        // that caller's thread.
        appThemeKit = getDataFromLocal();
    }

    public static APPThemeKitManager getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (APPThemeKitManager) change.ipc$dispatch("getInstance.()Lcom/telnenor/moon/features/home/theme/APPThemeKitManager;", new Object[0]);
        }
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each building one.
        if (sInstance == null) {
            synchronized (APPThemeKitManager.class) {
                if (sInstance == null) {
                    sInstance = new APPThemeKitManager();
                }
            }
        }
        return sInstance;
    }

    public APPThemeKitModel getAppThemeKit() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (APPThemeKitModel) change.ipc$dispatch("getAppThemeKit.()Lcom/telnenor/moon/features/home/theme/APPThemeKitModel;", new Object[]{this});
        }
        return appThemeKit;
    }

    /**
     * 更新换肤数据到内存和本地内存库
     */
    public void updateTheme() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("updateTheme.()V", new Object[]{this});
            return;
        }

        String jsonString = EtaoConfigCenter.getInstance().getConfigResult(DB_STORE_DATA_KEY);
        // A null or empty config value leaves both the stored copy and the in-memory model
        // unchanged.
        if (TextUtils.isEmpty(jsonString)) {
            BusinessMonitorLogger.APPTheme.show("the theme data for configCenter is null");
            return;
        }
        // 写入LS
        saveDataToLSDB(jsonString);

        // The raw string is already stored by this point, so it persists even if this parse fails;
        // on any exception appThemeKit keeps its previous model.
        try {
            SafeJSONObject jsonObject = new SafeJSONObject(jsonString);
            appThemeKit = JSON.parseObject(jsonObject.optJSONObject("data").toString(), APPThemeKitModel.class);
        } catch (Exception e) {
            BusinessMonitorLogger.APPTheme.show("the theme data parse failed");
        }
    }

    /**
     * 写入换肤数据到LS
     */
    private void saveDataToLSDB(String data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("saveDataToLSDB.(Ljava/lang/String;)V", new Object[]{this, data});
            return;
        }

        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        // Without the store service the write is skipped, and the new theme lives only in memory
        // for this run.
        if (ilsdb != null) {
            ilsdb.insertString(new Key(DB_STORE_DATA_KEY), data);
        }
    }

    /**
     * 从本地获取换肤数据(优先取本地的ls 没有取assets兜底)
     */
    private APPThemeKitModel getDataFromLocal() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (APPThemeKitModel) change.ipc$dispatch("getDataFromLocal.()Lcom/telnenor/moon/features/home/theme/APPThemeKitModel;", new Object[]{this});
        }

        // Starts as a blank model, so a parse that throws still returns an object rather than
        // null.
        APPThemeKitModel localModel = new APPThemeKitModel();
        String localData = getDataFromDB();
        // The asset is read only when the store gives null or an empty string; a stored value that
        // fails to parse is not replaced by the asset copy.
        if (TextUtils.isEmpty(localData)) {
            localData = AssetFileUtil.getAssertsFileData(MoonApplication.sApplication, LOCAL_ASSETS_CONFIG_FILE);
        }

        try {
            SafeJSONObject jsonObject = new SafeJSONObject(localData);
            localModel = JSON.parseObject(jsonObject.optJSONObject("data").toString(), APPThemeKitModel.class);
        } catch (Exception e) {
            BusinessMonitorLogger.APPTheme.show("the theme data parse failed");
        }
        return localModel;
    }

    /**
     * 从LS中获取换肤的数据
     */
    private String getDataFromDB() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getDataFromDB.()Ljava/lang/String;", new Object[]{this});
        }

        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        // Returns null when the store service is unavailable, which the caller treats like an
        // empty value and answers with the asset copy.
        if (ilsdb != null) {
            return ilsdb.getString(new Key(DB_STORE_DATA_KEY));
        }
        return null;
    }


    /**
     * 设置全屏灰色模式
     */
    public void setActivityGrayMode(Activity activity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setActivityGrayMode.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }

        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 makes the matrix a grayscale conversion; set as the hardware-layer paint of
        // the decor view, it renders the whole window gray.
        colorMatrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }


    /**
     * 设置view的灰色模式 传入灰色指数
     */
    public void setViewsGrayMode(int saturation, View... views) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setViewsGrayMode.(I[Landroid/view/View;)V", new Object[]{this, saturation, views});
            return;
        }

        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // The value goes to setSaturation as is: 0 gives gray, 1 leaves colours unchanged and
        // values above 1 oversaturate. All the given views share this one Paint.
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // An empty views array changes nothing.
        for (View view : views) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /**
     * 当前是否显示默哀模式 (跟换肤相关)
     */
    public boolean isMournTheme() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("isMournTheme.()Z", new Object[]{this});
        }
        // True only when switchTheme equals "1"; null or any other value gives false.
        return TextUtils.equals(appThemeKit.switchTheme, APPThemeKitModel.APP_THEME_MOURN_1);
    }

    /**
     * 全执端降级时 返回 true
     * 否则 返回 false
     */
    public boolean isGlobalGrayMode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("isGlobalGrayMode.()Z", new Object[]{this});
        }

        // Reads a remote switch that defaults to "0", so absent config gives false; only the exact
        // string "1" turns global gray on.
        return TextUtils.equals("1", UNWManager.getInstance().getService(IOrange.class).getConfig("moon_config", "mournModeDegrade", "0"));
    }


    /**
     * 底部tab icon的获取
     */
    public String getBottomTabIcon(String type, boolean isSelected) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getBottomTabIcon.(Ljava/lang/String;Z)Ljava/lang/String;", new Object[]{this, type, new Boolean(isSelected)});
        }

        try {
            // Reading the nested chain inside the try means a missing appTheme or bottomNavBar is
            // caught and ends in a null result.
            List<APPThemeKitModel.APPTheme.BottomNavBar.BottomNavBarItem> bottomNavBarIconList = appThemeKit.appTheme.bottomNavBar.bottomNavBarIconList;
            if (bottomNavBarIconList != null && bottomNavBarIconList.size() > 0) {
                for (int i = 0; i < bottomNavBarIconList.size(); i++) {
                    APPThemeKitModel.APPTheme.BottomNavBar.BottomNavBarItem item = bottomNavBarIconList.get(i);
                    // The first item with a matching type wins. For example, with items [{type
                    // "a", selectedIcon "s1", unselectedIcon "u1"}], type "a" with isSelected true
                    // returns "s1" and with false returns "u1", while type "b" falls through to
                    // null.
                    if (TextUtils.equals(item.type, type)) {
                        return isSelected ? item.selectedIcon : item.unselectedIcon;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
