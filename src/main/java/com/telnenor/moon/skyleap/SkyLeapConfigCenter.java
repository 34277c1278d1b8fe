/*
 * Serves per-site JSON config from a pluggable cache and refreshes it over the network. init
 * stores the application and the launch site codes; newTimerTask then repeatedly sends one batch
 * request for those codes plus any codes added later, which addSiteCodeList keeps as a JSON list
 * in SharedPreferences. getSiteData reads through the cache set by setConfigCenterCache and, on a
 * miss for an unknown code, records it and sends a single request. Without a cache, getSiteData
 * returns null and both clear methods do nothing.
 */
package com.telnenor.moon.skyleap;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.skyleap.network.SkyLeapBatchRequest;
import com.telnenor.moon.skyleap.network.SkyLeapSingleRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SkyLeapConfigCenter {
    private static final String SITE_CODE_LIST_FOR_ADD = "site_code_list_for_add";
    private static final String SITE_CODE_LIST_FOR_ADD_TAG = "site_code_list_for_add_tag";

    /**
     * The schedule handle is static, so every caller shares one running refresh task.
     */
    private static ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(5);
    private static volatile SkyLeapConfigCenter sInstance = null;
    private static ScheduledFuture<?> mScheduledFuture = null;
    private IConfigCenterCache mConfigCenterCache = null;
    private Application mApplication = null;

    public List<String> mLaunchSiteCodeList;

    public static SkyLeapConfigCenter getInstance() {
        if (null == sInstance) {
            synchronized (SkyLeapConfigCenter.class) {
                if (null == sInstance) {
                    sInstance = new SkyLeapConfigCenter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Both arguments are checked before either is stored, so a null application or empty list
     * leaves earlier state as it was.
     */
    public void init(Application application, List<String> siteCodeList) {
        if (application == null) {
            return;
        }
        if (siteCodeList == null || siteCodeList.size() == 0) {
            return;
        }
        mApplication = application;
        mLaunchSiteCodeList = siteCodeList;
    }

    /**
     * A live task is cancelled with interruption before the new one is scheduled; the first batch
     * runs at once, and each later one starts delayTime after the previous finishes, e.g. (30,
     * SECONDS) sends now, then 30 s after each send completes.
     */
    public void newTimerTask(long delayTime, TimeUnit timeUnit) {
        if (null != mScheduledFuture && !mScheduledFuture.isCancelled()) {
            mScheduledFuture.cancel(true);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt on every run, so codes added through getSiteData join the
                // next batch.
                new SkyLeapBatchRequest(initSiteCodeList(mLaunchSiteCodeList)).sendRequest();
            }
        };
        mScheduledFuture = mScheduledExecutorService.scheduleWithFixedDelay(runnable, 0, delayTime, timeUnit);
    }

    public void cancelTimerTask() {
        if (null != mScheduledFuture && !mScheduledFuture.isCancelled()) {
            mScheduledFuture.cancel(true);
            // Nulling the handle lets a later newTimerTask start fresh.
            mScheduledFuture = null;
        }
    }

    /**
     * Launch codes come first, then stored added codes, with no de-duplication: launch [a, b] and
     * stored ["c"] give [a, b, c]. The merge goes into a new list so the launch list is not
     * modified; with nothing stored, or before init, the passed list itself is returned.
     */
    public List<String> initSiteCodeList(List<String> mLaunchSiteCodeList) {
        if (mApplication != null) {
            SharedPreferences sharedPreferences = mApplication.getSharedPreferences(SITE_CODE_LIST_FOR_ADD, Application.MODE_PRIVATE);
            String json = sharedPreferences.getString(SITE_CODE_LIST_FOR_ADD_TAG, "");
            Gson gson = new Gson();
            // Gson yields null for the empty default string, which leads to the fallback return.
            List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());

            if (list != null) {
                List<String> resultList = new ArrayList<>(mLaunchSiteCodeList);
                resultList.addAll(list);
                return resultList;
            }
        }
        return mLaunchSiteCodeList;
    }

    /**
     * Returns this so the call can be chained after getInstance().
     */
    public SkyLeapConfigCenter setConfigCenterCache(IConfigCenterCache configCenterCache) {
        this.mConfigCenterCache = configCenterCache;
        return this;
    }

    public IConfigCenterCache getConfigCenterCache() {
        return mConfigCenterCache;
    }

    /**
     * Removes cached entries for all launch and added codes; the stored added-code list itself is
     * kept.
     */
    public void clearAllCache() {
        if (mConfigCenterCache != null) {
            List<String> siteCodeList = initSiteCodeList(mLaunchSiteCodeList);
            for (int i = 0; i < siteCodeList.size(); i++) {
                mConfigCenterCache.remove(siteCodeList.get(i));
            }
        }
    }

    public void clearCache(String siteCode) {
        if (mConfigCenterCache != null) {
            mConfigCenterCache.remove(siteCode);
        }
    }

    /**
     * Returns null for an empty code, no cache, a cache miss or cached text that fails to parse.
     */
    public JSONObject getSiteData(String siteCode) {
        if (TextUtils.isEmpty(siteCode)) {
            return null;
        }
        if (mConfigCenterCache != null) {
            try {
                String cacheData = mConfigCenterCache.read(siteCode);
                if (TextUtils.isEmpty(cacheData)) {
                    List<String> siteCodeListTemp = initSiteCodeList(mLaunchSiteCodeList);
                    if (siteCodeListTemp != null) {
                        // A missed code already in the combined list sends nothing here, since the
                        // periodic batch covers it; an unknown code is saved first and fetched
                        // alone, and this call still returns null.
                        if (!siteCodeListTemp.contains(siteCode)) {
                            addSiteCodeList(siteCode);
                            new SkyLeapSingleRequest(siteCode).sendRequest();
                        }
                    }
                    return null;
                }
                return JSONObject.parseObject(cacheData);
            } catch (Exception e) {
                // unreadable cache data yields no site data
            }
        }
        return null;
    }

    /**
     * Rewrites the whole stored list; a code already present returns early, so each code is stored
     * once, and apply() saves to disk in the background.
     */
    private void addSiteCodeList(String siteCode) {
        if (TextUtils.isEmpty(siteCode)) {
            return;
        }
        if (mApplication != null) {
            SharedPreferences sharedPreferences = mApplication.getSharedPreferences(SITE_CODE_LIST_FOR_ADD, Application.MODE_PRIVATE);
            String json = sharedPreferences.getString(SITE_CODE_LIST_FOR_ADD_TAG, "");
            Gson gson = new Gson();
            List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<String>();
            }
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i), siteCode)) {
                    return;
                }
            }

            list.add(siteCode);
            json = gson.toJson(list);
            sharedPreferences.edit().putString(SITE_CODE_LIST_FOR_ADD_TAG, json).apply();
        }
    }

}
