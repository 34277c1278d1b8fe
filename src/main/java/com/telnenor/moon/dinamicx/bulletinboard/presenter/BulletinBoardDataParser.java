/*
 * Loads bulletin board models from configuration into a BulletinModuleModel, one per known
 * resource key. parseBulletinModuleModel walks resKeyList, and for each key parseModel asks
 * parseBulletinBoardModel for a model, then stores it in the module's map and sets its show flag.
 * parseBulletinBoardModel picks its source from a config switch: either SkyLeap site data found
 * through fromResToSiteCodeMap, or the asset string of the launch config resource. It then parses
 * that JSON text with fastjson. Any failure yields null and leaves the map entry as it was.
 */
package com.telnenor.moon.dinamicx.bulletinboard.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.config.resource.ResourceManager;
import com.telnenor.moon.dinamicx.bulletinboard.model.BulletinBoardModel;
import com.telnenor.moon.dinamicx.bulletinboard.model.BulletinModuleModel;
import com.telnenor.moon.skyleap.SkyLeapManager;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BulletinBoardDataParser {
    public static transient volatile IpChange $ipChange;

    /**
     * Keys are tried in this order, and each one that yields a model becomes a map entry under the
     * same key, which the manager later looks up by page.
     */
    private static List<String> resKeyList = Arrays.asList("moon_dx_bulletin_board_discovery", "moon_dx_bulletin_board_goods", "moon_dx_bulletin_board_report", "moon_dx_bulletin_board_mine", "moon_dx_bulletin_board_webcontainer");

    // resource key -> SkyLeap site code
    private static Map<String, String> fromResToSiteCodeMap = new HashMap<String, String>() {
        public static transient volatile IpChange $ipChange;

        {
            // Only three of the five resource keys have a site code, so with SkyLeap enabled the
            // discovery and webcontainer keys always parse to null.
            put("moon_dx_bulletin_board_goods", "bulletin_board_mid_site");
            put("moon_dx_bulletin_board_report", "bulletin_board_report_site");
            put("moon_dx_bulletin_board_mine", "bulletin_board_mine_site");
        }
    };

    public static void parseBulletinModuleModel(BulletinModuleModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("parseBulletinModuleModel.(Lcom/telnenor/moon/dinamicx/bulletinboard/model/BulletinModuleModel;)V", new Object[]{model});
        } else if (model != null && model.getBoardModelMap() != null) {
            // Reached only when the module and its map are both non-null, because parseModel puts
            // into the map without checking it.
            for (String key : resKeyList) {
                parseModel(model, key);
            }
        }
    }

    private static void parseModel(BulletinModuleModel bulletinModuleModel, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("parseModel.(Lcom/telnenor/moon/dinamicx/bulletinboard/model/BulletinModuleModel;Ljava/lang/String;)V", new Object[]{bulletinModuleModel, key});
        } else if (bulletinModuleModel != null && !TextUtils.isEmpty(key)) {
            BulletinBoardModel model = parseBulletinBoardModel(key);
            // A null result leaves any existing entry for the key in place, so a failed re-parse
            // does not clear an earlier model.
            if (model != null) {
                bulletinModuleModel.getBoardModelMap().put(key, model);
                // The flag is set on the same object the map holds, so the stored entry ends up
                // visible.
                model.setShow(true);
                return;
            }
            new BulletinBoardModel().setShow(false);
        }
    }

    public static BulletinBoardModel parseBulletinBoardModel(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BulletinBoardModel) ipChange.ipc$dispatch("parseBulletinBoardModel.(Ljava/lang/String;)Lcom/telnenor/moon/dinamicx/bulletinboard/model/BulletinBoardModel;", new Object[]{key});
        }
        String rawDataString;
        BulletinBoardModel data = null;
        try {
            if (OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
                // SkyLeap path: the key must have a site code, and the whole site JSON object is
                // serialized again to give the raw string.
                if (!fromResToSiteCodeMap.containsKey(key)) {
                    return null;
                }
                JSONObject jsonObject = SkyLeapManager.getSiteData(fromResToSiteCodeMap.get(key));
                if (jsonObject == null) {
                    return null;
                }
                rawDataString = jsonObject.toJSONString();
            } else {
                JSONObject rawData = ResourceManager.getLaunchConfigData(key);
                if (rawData != null) {
                    // Launch config path: only the string under asset is used; a missing asset
                    // gives a null string.
                    rawDataString = rawData.getString("asset");
                } else {
                    return null;
                }
            }
            // fastjson maps matching JSON keys onto the model's fields; rawJsonData is then
            // overwritten with the exact input, so the renderer gets the full payload.
            data = (BulletinBoardModel) JSONObject.parseObject(rawDataString, BulletinBoardModel.class);
            if (data != null) {
                data.setRawJsonData(rawDataString);
            }
        } catch (Exception e) {
        }
        // Null on each failure path, including exceptions thrown by config access or parsing,
        // which are caught and dropped.
        return data;
    }
}
