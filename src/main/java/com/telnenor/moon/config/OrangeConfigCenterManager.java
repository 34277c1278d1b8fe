package com.telnenor.moon.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;
import com.telnenor.union.app.aalogin.model.AbnormalConfigModel;
import com.telnenor.union.app.aalogin.model.AbnormalPopupLimitModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's remote switches, read from the "moon_config" namespace of the remote config. Each
 * getter gives its default when the config has no value or the value does not parse.
 */
public class OrangeConfigCenterManager {
    private static final String NAMESPACE = "moon_config";

    public static final OrangeConfigCenterManager sInstance = new OrangeConfigCenterManager();

    private OrangeConfigCenterManager() {
    }

    public static OrangeConfigCenterManager getInstance() {
        return sInstance;
    }

    /**
     * Every getter reads the remote config when called, so nothing has to be fetched ahead.
     */
    public void pullOrangeConfig() {
    }

    public boolean isUseSkyLeapRequest() {
        return getBoolean("use_skyleap_request", false);
    }

    /**
     * Seconds between SkyLeap requests.
     */
    public long getSkyLeapRequestPeriod() {
        return getLong("skyleap_request_period", 300L);
    }

    /**
     * Minutes between home cell requests, always more than 0.
     */
    public long getHomeCellRequestPeriod() {
        long period = getLong("home_cell_request_period", 5L);
        return period > 0 ? period : 5L;
    }

    public boolean isUseWebp() {
        return getBoolean("use_webp", false);
    }

    public boolean isTabBarForceUseLocalConfig() {
        return getBoolean("tab_bar_force_use_local_config", false);
    }

    /**
     * "0" plain search, "1" and "2" the smart search variants.
     */
    public String getSmartSearchValue() {
        return getString("smart_search", "0");
    }

    public boolean getNewSearchResultSyntax() {
        return getBoolean("new_search_result_syntax", false);
    }

    public boolean useTabBeta() {
        return getBoolean("use_tab_beta", false);
    }

    public boolean isEnableIMHome() {
        return getBoolean("enable_im_home", false);
    }

    public boolean isUseAITab() {
        return getBoolean("use_ai_tab", false);
    }

    public boolean useCustomSceneCode() {
        return getBoolean("use_custom_scene_code", false);
    }

    public boolean getTaoCodeDialogDXEnable() {
        return getBoolean("tao_code_dialog_dx_enable", false);
    }

    public boolean isReportDeviceInfo() {
        return getBoolean("report_device_info", false);
    }

    /**
     * "old" or "new" forces that home page, "" leaves the choice to the app.
     */
    public String getForceUseHomeVersion() {
        return getString("force_use_home_version", "");
    }

    public int getValidHomeBodyListCount() {
        return (int) getLong("valid_home_body_list_count", 1L);
    }

    /**
     * "1" cache by experiment, "2" always, anything else off.
     */
    public String enableHomeCache() {
        return getString("enable_home_cache", "0");
    }

    /**
     * Never null.
     */
    public List<AbnormalPopupLimitModel> getAbnormalPopupLimit() {
        return getList("abnormal_popup_limit", AbnormalPopupLimitModel.class);
    }

    /**
     * Never null.
     */
    public List<AbnormalConfigModel> getAbnormalPopup() {
        return getList("abnormal_popup", AbnormalConfigModel.class);
    }

    /**
     * Never null.
     */
    public List<String> getAbnormalPopupRegex() {
        return getList("abnormal_popup_regex", String.class);
    }

    /**
     * Patterns of the scanned URLs the app may open.
     */
    public List<String> scanWhiteListRegex() {
        List<String> list = getList("scan_white_list_regex", String.class);
        if (list.isEmpty()) {
            return new ArrayList<String>(Arrays.asList(
                    "^https?://([\\w-]+\\.)*(taobao|tmall)\\.com(/|$|\\?)"));
        }
        return list;
    }

    public String scanBlockedText() {
        return getString("scan_blocked_text", "暂不支持打开该链接");
    }

    private String getString(String key, String defaultValue) {
        String value = OrangeConfig.getInstance().getConfig(NAMESPACE, key, defaultValue);
        return value == null ? defaultValue : value;
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    private long getLong(String key, long defaultValue) {
        String value = getString(key, null);
        try {
            return TextUtils.isEmpty(value) ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private <T> List<T> getList(String key, Class<T> clazz) {
        String value = getString(key, null);
        if (!TextUtils.isEmpty(value)) {
            try {
                List<T> list = JSON.parseArray(value, clazz);
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
            }
        }
        return new ArrayList<T>();
    }
}
