/*
 * Reads remote configuration through ConfigContainer and turns JSON values into typed objects for
 * updates, registration, sharing, promotion switches and home-page items. init must run first: it
 * starts a background thread that initializes the container for both groups and then asks
 * ConfigCenterModule to fetch from the server. Each getter reads one key with a null default, so a
 * missing or empty value gives null, and most getters also log parse failures and return null.
 */
package com.telnenor.moon.configcenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.configcenter.data.ConfigCenterModule;
import com.telnenor.moon.homepage.config.parser.IndexPageConfigParser;
import com.telnenor.moon.ui.fragment.HomeFragment;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.StringUtil;
import com.taobao.wswitch.business.ConfigContainer;

import java.util.List;

public class ConfigCenter {

	public static final String ANDROID_CONFIG_GROUP = "android_moon_config";
	public static final String ANDROID_CONFIG_V3_GROUP = "android_moon_config_3";
	public static final String REGISTER_CONFIG_ITEM = "register";
	public static final String VERSION_CONFIG_ITEM = "version";
	public static final String APP_SHARE_CONFIG_ITEM = "app_share";
	public static final String MATERIAL_ITEMS = "material_items";
	public static final String TOP_ITEMS = "top_items";
	public static final String BANNER_ITEMS = "banner_items";
	public static final String PROMOTION_SWITCH_CONFIG_ITEM = "promotion_switch";

	/**
	 * The two groups passed to the container during init.
	 */
	private static final String[] groupNames = {ANDROID_CONFIG_GROUP, ANDROID_CONFIG_V3_GROUP};
	
	/**
	 * 初始化配置中心
	 */
	public static void init(Context appContext) {
		AliLog.LogD("ConfigCenter init");
		if (groupNames != null && groupNames.length > 0) {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					ConfigContainer.getInstance().initialize(MoonApplication.context, groupNames);
					// Once the container is up, the files under assets/config_center are refreshed.
					ConfigCenterModule.getInstance().getConfigFromServer();
				}

			};
			// Initialization runs on a new thread, so init returns before the container is ready.
			new Thread(runnable).start();
	    } 
	}
	
	/**
	 * 获取配置
	 */
	public static String getConfig(String groupName, String keyName, String defaultValue) {
		// A null group or key skips the lookup and returns defaultValue unchanged.
		String value = defaultValue;
		if (groupName!= null && keyName != null) {
			value = ConfigContainer.getInstance().getConfig(MoonApplication.getAppKey() ,groupName, keyName, defaultValue);
			AliLog.LogD("[getConfig] groupName:" + groupName + " keyName:" + keyName + " value:" + value + " default:" + defaultValue);
		}
		return value;
	}
	
	/**
	 * 获取更新配置
	 */
	public static UpdateConfigData getUpdateConfig() {
		UpdateConfigData updateData = null;
		String updateConfig = getConfig(ANDROID_CONFIG_GROUP, VERSION_CONFIG_ITEM, null);
		if (!StringUtil.isEmpty(updateConfig)) {
			// Parse errors are not caught here and propagate to the caller.
			updateData = JSON.parseObject(updateConfig, UpdateConfigData.class);
			if (updateData != null) {
				// A version entry without a url is treated as absent.
				if (StringUtil.isEmpty(updateData.getUrl())) updateData = null;
				else {
					// Discarded when code is below min: code 3 with min 5 gives null, while code 5
					// with min 5 is kept.
					if (updateData.getCode() < updateData.getMin()) updateData = null;
				}
			}
		}
		return updateData;
	}
	

	
	/**
	 * 获取 material_items 配置的item
	 */
	public static List<MaterialItem> getMaterialItemsConfig() {
		List<MaterialItem> items = null;
		String result = getConfig(ANDROID_CONFIG_V3_GROUP, MATERIAL_ITEMS, null);
		if (!StringUtil.isEmpty(result)) {
			try {
				// Any exception from parsing is logged, and items stays null.
				items = JSON.parseArray(result, MaterialItem.class);
			} catch (Exception e) {
				AliLog.LogE(e.toString());
			}
		}
		return items;
	}
	/**
	 * 获取 top_items 配置的item
	 */
	public static List<BlockViewItem> getTopConfig() {
		List<BlockViewItem> topItems = null;
		String result = getConfig(ANDROID_CONFIG_V3_GROUP, TOP_ITEMS, null);
		if (!StringUtil.isEmpty(result)) {
			try {
				topItems = JSON.parseArray(result, BlockViewItem.class);
			} catch (Exception e) {
				AliLog.LogE(e.toString());
			}
		}
		return topItems;
	}

	/**
	 * 获取首页banner的item
	 */
	public static List<BlockViewItem> getBannerItemsConfig() {
		List<BlockViewItem> topItems = null;

		// Unlike the other getters, the JSON comes from ConfigCenterModule's home config, not from
		// getConfig.
		String result = ConfigCenterModule.getInstance().getConfig(HomeFragment.HOME_CONFIG_NAME);
		IndexPageConfigParser parser = new IndexPageConfigParser();
		ConfigCenterModule.getInstance().getConfigModel(HomeFragment.HOME_CONFIG_NAME, parser);

		if (!StringUtil.isEmpty(result)) {
			try {
				topItems = JSON.parseArray(result, BlockViewItem.class);
			} catch (Exception e) {
				AliLog.LogE(e.toString());
			}
		}
		return topItems;
	}

	/**
	 * 获取APP注册信息
	 */
	public static RegisterConfigData getRegisterConfig() {
		RegisterConfigData registerData = null;
		String result = getConfig(ANDROID_CONFIG_GROUP, REGISTER_CONFIG_ITEM, null);
		if (!StringUtil.isEmpty(result)) {
			try {
				registerData = JSON.parseObject(result, RegisterConfigData.class);
			} catch (Exception e) {
				AliLog.LogE(e.toString());
			}
		}
		return registerData;
	}
	
	/**
	 * Reads the app_share entry; the result is null when the entry is missing or unparsable, or
	 * when it is enabled without a url.
	 */
	public static ShareConfigData getAppShareConfig() {
		ShareConfigData shareDate = null;
		String result = getConfig(ANDROID_CONFIG_GROUP, APP_SHARE_CONFIG_ITEM, null);
		if (!StringUtil.isEmpty(result)) {
			try {
				shareDate = JSON.parseObject(result, ShareConfigData.class);
			} catch (Exception e) {
				AliLog.LogE(e.toString());
			}
			if (shareDate != null) {
				// Nulled only when the url is empty and sharing is enabled: enabled with an empty
				// url gives null, but disabled with an empty url is returned.
				if (StringUtil.isEmpty(shareDate.getUrl()) && shareDate.isEnable()) shareDate = null;
			}
		}
		return shareDate;
	}

	/**
	 * Returns the parsed promotion_switch entry with no further checks, or null.
	 */
	public static PromotionSwitchConfigData getPromotionSwitchConfig() {
		PromotionSwitchConfigData data = null;
		String result = getConfig(ANDROID_CONFIG_GROUP, PROMOTION_SWITCH_CONFIG_ITEM,
				null);
		if (!StringUtil.isEmpty(result)) {
			try {
				data = JSON.parseObject(result, PromotionSwitchConfigData.class);
			} catch (Exception e) {
				AliLog.LogE(e.toString());
			}
		}
		return data;
	}
}
