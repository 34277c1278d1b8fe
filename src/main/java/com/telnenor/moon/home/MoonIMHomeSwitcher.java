/*
 * Decides which home screen variant (normal, AI page or AI tab) the logged-in user sees, and keeps
 * related flags in a local key-value store. A remote config switch gates everything. When the
 * switch is on, a per-user in-memory map answers at once; otherwise an A/B experiment is activated
 * asynchronously, with a 2-second fallback to NORMAL. The result is written to the map and to a
 * store key shared by all users, then passed to the caller's callback. judgeShouldEnterIMHome also
 * lets a stored per-user "NORMAL" value turn an AI_PAGE result into a non-AI-home callback.
 */
package com.telnenor.moon.home;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.ILSDB;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.whalesharkcore.WhaleSharkManager;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateOption;
import com.telnenor.whalesharkcore.model.WhaleSharkUpdatePeriodEnum;
import com.telnenor.whalesharkcore.util.WhaleSharkAsyncActivateCallback;
import com.taobao.android.protodb.Key;
import com.taobao.login4android.Login;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class MoonIMHomeSwitcher {

    private static final String TAG = "MoonIMHomeSwitcher";

    /**
     * Keyed by Login.getUserId(), so each account has its own decision. Entries are only added or
     * overwritten, never removed. The map is synchronized because both the timer thread and the
     * experiment callback write to it.
     */
    public static Map<String, HomeType> homeTypeCacheMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Reports the home choice, but if the per-user disk value under "_homeType" reads NORMAL, an
     * AI_PAGE result is downgraded. For example, a cached AI_PAGE with "NORMAL" on disk gives
     * callback(false, AI_PAGE): the type is kept, but the caller is told not to enter the AI home.
     */
    public static void judgeShouldEnterIMHome(ResultHomeCallback homeCallback) {
        if (!OrangeConfigCenterManager.getInstance().isEnableIMHome()) {
            homeCallback.callback(false, HomeType.NORMAL);
            return;
        }
        // A missing entry means no decision yet for this user id, so control falls through to the
        // experiment.
        HomeType result = homeTypeCacheMap.get(Login.getUserId());
        if (result != null) {
            if (result == HomeType.AI_PAGE
                    && TextUtils.equals(getHomeTypeFromDiskCache(), HomeType.NORMAL.name())) {
                homeCallback.callback(false, HomeType.AI_PAGE);
            } else {
                homeCallback.callback(result == HomeType.AI_PAGE, result);
            }
        } else {
            // The wrapper applies the same disk override to a fresh experiment result. Only
            // useIMHome=true is checked, and that happens only for AI_PAGE.
            asyncActivateExp(new ResultHomeCallback() {

                @Override
                public void callback(boolean useIMHome, HomeType homeType) {
                    if (useIMHome && TextUtils.equals(getHomeTypeFromDiskCache(), HomeType.NORMAL.name())) {
                        homeCallback.callback(false, HomeType.AI_PAGE);
                    } else {
                        homeCallback.callback(useIMHome, homeType);
                    }
                }
            });
        }
    }

    public enum HomeType {
        NORMAL,
        AI_PAGE,
        AI_TAB
    }

    /**
     * Same as judgeShouldEnterIMHome but without the disk override: a cached value is returned
     * directly, otherwise the experiment runs with the caller's callback.
     */
    public static void getHomeTypeCallBack(ResultHomeCallback callback) {
        if (!OrangeConfigCenterManager.getInstance().isEnableIMHome()) {
            callback.callback(false, HomeType.NORMAL);
            return;
        }
        HomeType result = homeTypeCacheMap.get(Login.getUserId());
        if (result != null) {
            callback.callback(result == HomeType.AI_PAGE, result);
        } else {
            asyncActivateExp(callback);
        }
    }

    /**
     * Synchronous lookup that never starts the experiment. It returns "" when the user has no
     * cached decision yet and "NORMAL" when the feature switch is off.
     */
    public static String getHomeType() {
        if (!OrangeConfigCenterManager.getInstance().isEnableIMHome()) {
            return HomeType.NORMAL.toString();
        }
        HomeType homeType = homeTypeCacheMap.get(Login.getUserId());
        return homeType != null ? homeType.toString() : "";
    }

    /**
     * Writes the per-user key that getHomeTypeFromDiskCache reads; nothing in this class calls it.
     */
    public static void saveHomeTypeIntoDiskCache(HomeType homeType) {
        ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (lsdb != null) {
            // The key is the user id plus "_homeType", so each account keeps its own value.
            lsdb.insertString(new Key(Login.getUserId() + "_homeType"), homeType.name());
        }
    }

    public static String getHomeTypeFromDiskCache() {
        ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (lsdb != null) {
            return lsdb.getString(new Key(Login.getUserId() + "_homeType"));
        }
        // Without the store service this "" never equals "NORMAL", so no override applies.
        return "";
    }

    public static void setSplashPlayed(boolean played) {
        ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (lsdb != null) {
            // A single key not tied to a user id, so the flag is shared across accounts.
            lsdb.insertBool(new Key("splash_play"), played);
        }
    }

    public static boolean getSplashPlayed() {
        ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (lsdb != null) {
            return lsdb.getBool(new Key("splash_play"));
        }
        // Without the store service, reports not played.
        return false;
    }

    public static void saveHomeTabIntoDiskCache(String homeTab) {
        ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (lsdb != null) {
            // Per-user key, built the same way as the home-type key.
            lsdb.insertString(new Key(Login.getUserId() + "_homeTab"), homeTab);
        }
    }

    public static String getHomeTabFromDiskCache() {
        ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (lsdb != null) {
            return lsdb.getString(new Key(Login.getUserId() + "_homeTab"));
        }
        return "";
    }

    /**
     * Stores the lowercased name ("ai_page", "ai_tab" or "normal") under a plain "homeType" key,
     * separate from the per-user "_homeType" key. Each experiment result or timeout overwrites it.
     */
    public static void saveCurrentHomeTypeIntoDiskCache(HomeType homeType) {
        ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (lsdb != null) {
            lsdb.insertString(new Key("homeType"), homeType.name().toLowerCase());
        }
    }

    /**
     * Activates the experiment and resolves to exactly one outcome: the experiment reply or a 2000
     * ms timeout. Whichever first flips isCallBackFinished from false to true wins, and the other
     * does nothing. The caller's callback may therefore run on the timer thread or on the thread
     * the experiment library calls back on.
     */
    private static void asyncActivateExp(ResultHomeCallback homeCallback) {
        final Timer timer = new Timer();
        final AtomicBoolean isCallBackFinished = new AtomicBoolean(false);

        // Falls back to the normal home if the experiment does not answer in time
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs once, so cancelling here lets the timer's background thread end.
                timer.cancel();
                if (isCallBackFinished.compareAndSet(false, true)) {
                    Log.d(TAG, "asyncActivateAccordingToNamespace timeout useIMHome: false");
                    homeTypeCacheMap.put(Login.getUserId(), HomeType.NORMAL);
                    saveCurrentHomeTypeIntoDiskCache(HomeType.NORMAL);
                    if (homeCallback != null) {
                        homeCallback.callback(false, HomeType.NORMAL);
                    }
                }
            }
        }, 2000);

        WhaleSharkAsyncActivateCallback callback = new WhaleSharkAsyncActivateCallback() {
            @Override
            public void onComplete(boolean isSuccess, WhaleSharkABResult whaleSharkABResult, Map<String, String> map) {
                // If the timeout already won, this reply is dropped entirely, even one that would
                // choose an AI home.
                if (isCallBackFinished.compareAndSet(false, true)) {
                    timer.cancel();
                    if (whaleSharkABResult != null) {
                        Map<String, String> properties = new HashMap<>();
                        properties.put("whaleSharkABResult", JSON.toJSONString(whaleSharkABResult));
                        UNWManager.getInstance().getService(IUNWWrapLogger.class).info("MoonIMHomeSwitcher", "judgeShouldEnterIMHome", null, properties);
                        Map<String, String> bizParams = whaleSharkABResult.getBizParams();
                        if (bizParams != null) {
                            // Only the exact string "true" counts; a missing or differently cased
                            // value reads as false.
                            boolean useIMHome = TextUtils.equals(bizParams.get("useIMHome"), "true");
                            boolean useIMTab = TextUtils.equals(bizParams.get("useIMTab"), "true");
                            Log.d(TAG, "asyncActivateAccordingToNamespace: onComplete useIMHome: "
                                    + useIMHome
                                    + ", useIMTab: "
                                    + useIMTab);
                            // useIMHome takes precedence over useIMTab; both set to "true" gives
                            // AI_PAGE.
                            if (useIMHome) {
                                homeTypeCacheMap.put(Login.getUserId(), HomeType.AI_PAGE);
                                saveCurrentHomeTypeIntoDiskCache(HomeType.AI_PAGE);
                                if (homeCallback != null) {
                                    homeCallback.callback(true, HomeType.AI_PAGE);
                                }
                                return;
                            }

                            // AI_TAB also needs the remote isUseAITab switch; useIMTab "true" with
                            // the switch off falls through to NORMAL.
                            if (useIMTab && OrangeConfigCenterManager.getInstance().isUseAITab()) {
                                homeTypeCacheMap.put(Login.getUserId(), HomeType.AI_TAB);
                                saveCurrentHomeTypeIntoDiskCache(HomeType.AI_TAB);
                                if (homeCallback != null) {
                                    homeCallback.callback(false, HomeType.AI_TAB);
                                }
                                return;
                            }
                        }
                    }
                    // Reached when the reply is null, has no biz params, or neither flag selects
                    // an AI variant.
                    homeTypeCacheMap.put(Login.getUserId(), HomeType.NORMAL);
                    saveCurrentHomeTypeIntoDiskCache(HomeType.NORMAL);
                    if (homeCallback != null) {
                        homeCallback.callback(false, HomeType.NORMAL);
                    }
                }
            }
        };

        WhaleSharkActivateOption activateOption = WhaleSharkActivateOption.defaultOption();
        // Asks for a fresh evaluation on each activation call rather than reusing an earlier one.
        activateOption.setUpdatePeriod(WhaleSharkUpdatePeriodEnum.PER_ACTIVATE_CALL);
        // The remote switch chooses between a custom scene code with its own mtop API and the
        // namespace/scenario lookup. Both paths use the same callback and timeout.
        if (OrangeConfigCenterManager.getInstance().useCustomSceneCode()) {
            activateOption.setMtopApi("mtop.telnenor.union.copilot.api.fetchShuntData");
            WhaleSharkManager.asyncActivateForCustomSceneCode(
                    "appForAI", activateOption, callback);
        } else {
            WhaleSharkManager.asyncActivateAccordingToNamespace("APP",
                    "scenario_10255",
                    activateOption,
                    callback);
        }
    }

    /**
     * The boolean is true only with AI_PAGE, but judgeShouldEnterIMHome may send false alongside
     * AI_PAGE.
     */
    public interface ResultHomeCallback {
        void callback(boolean userAIPage, HomeType type);
    }
}
