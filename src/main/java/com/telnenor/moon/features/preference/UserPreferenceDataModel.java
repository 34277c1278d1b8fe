/*
 * Supplies the preference dialog's choices and keeps its persisted state. Item lists are parsed
 * from the "union_preference_config" config value, or from a bundled asset when that is empty,
 * keeping only entries that have both a name and a type. The "user_preference" shared-preference
 * file stores the strategy marker, the chosen JSON string, a show counter and the last show time.
 * isNeedShowDialog and recordUserPreferenceDialogShow together allow at most two showings, the
 * second one no sooner than three days after the first, when every showing is recorded. The
 * selection map is cached in a static field: it is read from storage once, then replaced by
 * updateUserSelectMap.
 */
package com.telnenor.moon.features.preference;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.ISharedPreference;

import android.text.TextUtils;
import android.util.Log;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.utils.AssetFileUtil;
import com.telnenor.union.app.logger.BusinessMonitorLogger;
import com.alimamaunion.base.configcenter.EtaoConfigCenter;
import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPreferenceDataModel {
    private static final String LOCAL_ASSETS_CONFIG_FILE = "config-center/union_preference_config";
    private static final String FILE_NAME = "user_preference";
    /**
     * Guards the one-time lazy load from storage into sUserSelectMap. The map stays empty until
     * that load runs or the map is replaced.
     */
    private static boolean sHasReadSP = false;
    private static Map<String, String> sUserSelectMap = new HashMap<>();      // customUserTag 用户选择的map;
   public final static String GUESS_LIKE_STRATEGY_VALUE_NEW_WITH_DIALOG = "newStrgyWithDia";
    public static final String USER_PARAMS_KEY = "customUserTag";



    /**
     * Re-reads the config on every call and builds new, unselected items. If any step throws, the
     * exception is logged and the items parsed before it are still returned.
     */
    public List<UserPreferenceTypeItem> getUserPreferenceTypeItemList() {
        List<UserPreferenceTypeItem> result = new ArrayList<>();
        String configString = getPreferenceConfigString();
        if (TextUtils.isEmpty(configString)) {
            return result;
        }
        try {
            SafeJSONObject jsonObject = new SafeJSONObject(configString);
            SafeJSONObject dataJSON = jsonObject.optJSONObject("data");
            SafeJSONArray typeJsonArray = dataJSON.optJSONArray("preferenceType");
            for (int i = 0; i < typeJsonArray.length(); i++) {
                SafeJSONObject subJsonObject = typeJsonArray.optJSONObject(i);
                UserPreferenceTypeItem item = new UserPreferenceTypeItem();
                item.mSelectImgUrl = subJsonObject.optString("iconSelected");
                item.mTypeName = subJsonObject.optString("name");
                item.mTypeTitle = subJsonObject.optString("type");
                item.mUnSelectImgUrl = subJsonObject.optString("iconUnSelected");
                item.mSelected = false;
                // Entries missing either field are dropped, because the dialog's JSON needs both
                // name and type.
                if (!TextUtils.isEmpty(item.mTypeName) && !TextUtils.isEmpty(item.mTypeTitle))
                    result.add(item);
            }

        } catch (Exception e) {
            Log.d("UserPreferenceDataModel", "UserPreferenceDataModel 数据异常" + e);
        }
        return result;
    }

    public List<UserPreferenceCircleItem> getUserPreferenceCircleItemList() {
        List<UserPreferenceCircleItem> result = new ArrayList<>();
        // An empty config and an empty asset both yield an empty list, which the dialog then does
        // not load into the adapter.
        String configString = getPreferenceConfigString();
        if (TextUtils.isEmpty(configString)) {
            return result;
        }
        try {
            SafeJSONObject jsonObject = new SafeJSONObject(configString);
            SafeJSONObject dataJSON = jsonObject.optJSONObject("data");
            SafeJSONArray typeJsonArray = dataJSON.optJSONArray("circleType");
            for (int i = 0; i < typeJsonArray.length(); i++) {
                SafeJSONObject subJsonObject = typeJsonArray.optJSONObject(i);
                UserPreferenceCircleItem item = new UserPreferenceCircleItem();
                item.mCircleType = subJsonObject.optString("type");
                item.mCircleName = subJsonObject.optString("name");
                item.mSelected = false;
                if (!TextUtils.isEmpty(item.mCircleName) && !TextUtils.isEmpty(item.mCircleType))
                    result.add(item);
            }

        } catch (Exception e) {
            Log.d("UserPreferenceDataModel", "UserPreferenceDataModel 数据异常" + e);
        }
        return result;
    }

    /**
     * Each list getter calls this separately, so opening the dialog queries the config center
     * twice.
     */
    private String getPreferenceConfigString() {
        String configResult = EtaoConfigCenter.getInstance().getConfigResult("union_preference_config");
        if (TextUtils.isEmpty(configResult)) {
            // fall back to the bundled asset when the config center has nothing
            BusinessMonitorLogger.APPTheme.show("the user preference data for configCenter is null");
            configResult = AssetFileUtil.getAssertsFileData(MoonApplication.sApplication, LOCAL_ASSETS_CONFIG_FILE);
        }
        return configResult;
    }


    public static void saveUserABInfo(String abValue) {
        if (!TextUtils.isEmpty(abValue)) {
            // Empty markers are ignored, so an earlier value is kept rather than cleared.
            UNWManager.getInstance().getSharedPreference().putString(FILE_NAME, "user_ab_ret", abValue).commit();
        }
    }

    public static String getUserABInfo() {
        // Until confirm or skip saves a marker, this default is returned.
        return UNWManager.getInstance().getSharedPreference().getString(FILE_NAME, "user_ab_ret", GUESS_LIKE_STRATEGY_VALUE_NEW_WITH_DIALOG);
    }

    public static void saveUserSelectString(String abValue) {
        if (!TextUtils.isEmpty(abValue)) {
            UNWManager.getInstance().getSharedPreference().putString(FILE_NAME, "user_select_ret", abValue).commit();
        }
    }



    private static String getUserSelectString() {
        return UNWManager.getInstance().getSharedPreference().getString(FILE_NAME, "user_select_ret", "");
    }



    public static Map<String, String> getUserPreferenceSelectMap() {
        // The first call copies the stored JSON string into the map under USER_PARAMS_KEY. Later
        // calls return the same map object and do not look at storage again.
        if (!sHasReadSP) {
            String userSelectString = getUserSelectString();
            if (!TextUtils.isEmpty(userSelectString)) {
                sUserSelectMap.put(USER_PARAMS_KEY, userSelectString);
            }
            sHasReadSP = true;
        }
        return sUserSelectMap;
    }

    public static void updateUserSelectMap(Map<String, String> result) {
        // The caller's map becomes the cache itself. If this runs before the first read, the lazy
        // load still writes the stored string into it; the dialog saves that same string just
        // before.
        sUserSelectMap = result;
    }


    private static final String KEY_DIALOG_SHOW_COUNT = "dialog_show_count";
    private static final String KEY_DIALOG_SHOW_TIME = "dialog_show_time";

    public static void recordUserPreferenceDialogShow() {
        ISharedPreference sharedPreference = UNWManager.getInstance().getSharedPreference();
        int count = sharedPreference.getInt(FILE_NAME, KEY_DIALOG_SHOW_COUNT, 0);
        // The stored count is clamped before the increment, so it never goes past 3. For example,
        // 0 becomes 1, 2 becomes 3, and 5 becomes 3.
        if (count > 2) {
            count = 2;
        }
        count ++;
        sharedPreference.putInt(FILE_NAME, KEY_DIALOG_SHOW_COUNT, count).apply();
        // The time of the latest showing is what the three-day rule in isNeedShowDialog compares
        // against.
        sharedPreference.putLong(FILE_NAME, KEY_DIALOG_SHOW_TIME, System.currentTimeMillis()).commit();
    }

    public static boolean isNeedShowDialog() {
        boolean result = false;
        ISharedPreference sharedPreference = UNWManager.getInstance().getSharedPreference();
        int count = sharedPreference.getInt(FILE_NAME, KEY_DIALOG_SHOW_COUNT, 0);
        if(count == 0){ //从未出现弹窗
            return true;
        }
        if(count >=2){ //已经弹出了两次
            return false;
        }
        if(count == 1){//已经弹出了一次
            long last = sharedPreference.getLong(FILE_NAME, KEY_DIALOG_SHOW_TIME, 0);
            // Whole days since the last showing, using 86,400,000 ms per day and integer division.
            // A gap of 2.9 days gives 2, so the dialog is not shown; 3.0 days gives 3, so it is.
            // Math.abs keeps the gap positive if the clock was set back.
            int diff = (int) (Math.abs(System.currentTimeMillis() - last) / (24 * 60 * 60 * 1000));
            if(diff >=3 ){
                return true;
            }else {
                return false;
            }
        }

        // Reached only when the stored count is negative, and then the dialog is not shown.
        return result;
    }
}
