/*
 * Builds configuration models from two sources: JSON asset files bundled with the app and values
 * read from the IOrange service that UNWManager provides, all parsed with fastjson. Parse failures
 * are caught and swallowed, so callers get null or a model with some fields left unset instead of
 * an exception. getSelectFavoritesDxTemplate writes the static fields that FavoritesItemAdapter
 * reads in its constructor, so it has to run before an adapter is created for remote values to
 * apply. Each method first forwards to $ipChange when it is set.
 */
package com.telnenor.moon.config;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IOrange;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.config.model.DXTemplateModel;
import com.telnenor.moon.config.model.H5TabModel;
import com.telnenor.moon.config.model.SelectFavoritesDxTemplateModel;
import com.telnenor.moon.model.TaskActionAuthorization;
import com.telnenor.moon.utils.AssetFileUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class OrangeConfigUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * The methods below pass the same file names as string literals, not through these constants.
     */
    public static final String REPORT_H5_TAB_FILE_NAME = "default_report_h5_data";
    public static final String MID_H5_TAB_FILE_NAME = "default_mid_h5_tab_data";

    public static H5TabModel genDefaultGoodsTabModel(Context context) {
        IpChange ipChange = $ipChange;
        H5TabModel tabModel = null;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (H5TabModel) ipChange.ipc$dispatch("genDefaultGoodsTabModel.(Landroid/content/Context;)Lcom/telnenor/moon/config/model/H5TabModel;", new Object[]{context});
        }

        // The exception is only printed, so a missing or malformed asset returns null.
        try {
            String assertsFileData = AssetFileUtil.getAssertsFileData(context, "default_mid_h5_tab_data");
            tabModel = JSON.parseObject(assertsFileData, H5TabModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tabModel;
    }

    public static H5TabModel genDefaultReportTabModel(Context context) {
        IpChange ipChange = $ipChange;
        H5TabModel tabModel = null;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (H5TabModel) ipChange.ipc$dispatch("genDefaultReportTabModel.(Landroid/content/Context;)Lcom/telnenor/moon/config/model/H5TabModel;", new Object[]{context});
        }
        // Unlike the goods tab, failures here are swallowed without logging; the result is still
        // null.
        try {
            String assertsFileData = AssetFileUtil.getAssertsFileData(context, "default_report_h5_data");
            tabModel = JSON.parseObject(assertsFileData, H5TabModel.class);
        } catch (Exception e) {
        }
        return tabModel;
    }


    public static void getSelectFavoritesDxTemplate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IOrange iOrange = UNWManager.getInstance().getService(IOrange.class);
            String name = iOrange.getConfig("selection_list_config", "item_dx_name", "selection_list_chooser_item");
            String url = iOrange.getConfig("selection_list_config", "item_dx_url", "https://cdn.example/rapid-oss-bucket/publish/1718359113214/selection_list_chooser_item.zip");
            String versionString = iOrange.getConfig("selection_list_config", "item_dx_version", "15");
            // The shared template fields change only when all three values are non-null, so a
            // partial result keeps the previous descriptor whole.
            if (name != null && url != null && versionString != null) {
                SelectFavoritesDxTemplateModel.name = name;
                SelectFavoritesDxTemplateModel.url = url;
                SelectFavoritesDxTemplateModel.version = versionString;
            }
        } else {
            ipChange.ipc$dispatch("getSelectFavoritesDxTemplate.()V", new Object[0]);
        }
    }

    public static TaskActionAuthorization getTaskActionETData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            IOrange iOrange = UNWManager.getInstance().getService(IOrange.class);
            String content = iOrange.getConfig("moon_config", "task_action_et", "");
            // An empty config returns null at once; a parse failure falls through to the final
            // return null.
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            try {
                return JSON.parseObject(content, TaskActionAuthorization.class);
            } catch (Exception ex) {
            }
        } else {
            return (TaskActionAuthorization) ipChange.ipc$dispatch("getTaskActionETData.()Lcom/telnenor/moon/model/TaskActionAuthorization;", new Object[0]);
        }
        return null;
    }

    public static DXTemplateModel getBulletinVerifyDXTemplateModel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Created before parsing, so a parse failure returns this empty model rather than
            // null, and keys missing from the JSON leave their fields null.
            DXTemplateModel authModel = new DXTemplateModel();
            IOrange iOrange = UNWManager.getInstance().getService(IOrange.class);
            String batchTemplateJsonString = iOrange.getConfig("moon_config", "verify_template_item", "{\"name\":\"unw_moon_bulletin_board_verify\",\"url\":\"https://templates.example/pub/unw_moon_bulletin_board_verify/1732771095737/unw_moon_bulletin_board_verify.zip\",\"version\":\"3\"}");
            try {
                JSONObject jsonObject = JSON.parseObject(batchTemplateJsonString);
                authModel.name = jsonObject.getString("name");
                authModel.url = jsonObject.getString("url");
                authModel.version = jsonObject.getString("version");
            } catch (Exception ignored) {
            }
            return authModel;
        } else {
            return (DXTemplateModel) ipChange.ipc$dispatch("getBulletinVerifyDXTemplateModel.()Lcom/telnenor/moon/config/model/DXTemplateModel;", new Object[0]);
        }
    }
}
