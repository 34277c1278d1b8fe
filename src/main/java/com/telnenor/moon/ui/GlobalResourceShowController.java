/*
 * Supplies a priority number and an optional black list for each named resource slot, read from a
 * JSON object keyed by slot name. On each update, the listener registered by init fetches the
 * resource_priority config, with a built-in JSON as fallback, and saves it under
 * moon_resource_priority in the ILSDB store. getPriorityByKey and getBlackList both go through
 * findObjByResKey, which prefers that stored string and otherwise parses the same built-in JSON.
 * One shared instance comes from getInstance, and every method hands its call to $ipChange when
 * that static hook is set.
 */
package com.telnenor.moon.ui;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.ILSDB;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.protodb.Key;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.List;
import java.util.Map;

/**
 * @Name: GlobalResourceShowController
 * @Description: 全局资源位展示controller
 */
public class GlobalResourceShowController {

    public transient static volatile IpChange $ipChange;

    private static final String KEY_ORANGE = "resource_priority";
    private static final String KEY_STORE = "moon_resource_priority";
    private static final String TAG = "GlobalResourceShowController";

    /**
     * Holds the single instance, created when Holder is first loaded by the first getInstance
     * call.
     */
    public static class Holder {
        public transient static volatile IpChange $ipChange;

        public static final GlobalResourceShowController mInstance = new GlobalResourceShowController();

        private Holder() {}
    }

    private GlobalResourceShowController(){}

    public static GlobalResourceShowController getInstance(){
        IpChange $ipChange = GlobalResourceShowController.$ipChange;
        return ($ipChange != null && ($ipChange instanceof IpChange))
                ? (GlobalResourceShowController) $ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/moon/ui/GlobalResourceShowController;", new Object[0])
                : Holder.mInstance;
    }

    /**
     * Each call registers another listener, so calling it twice adds a second one; nothing is
     * stored until the first update callback fires.
     */
    public void init(){
        IpChange $ipChange = GlobalResourceShowController.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        OrangeConfig.getInstance().registerListener(new String[]{KEY_ORANGE}, new OConfigListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onConfigUpdate(String s, Map<String, String> map) {
                IpChange change = $ipChange;
                if (change == null || !(change instanceof IpChange)) {
                    // Built-in fallback, identical to the default in findObjByResKey; the two must
                    // be edited together to stay in step.
                    String config = "{\"force_update\":{\"priority\":\"10\"},\"check_account_error\":{\"priority\":\"15\",\"blackList\":[\"Page_H5Report\",\"https://app.example/union/zhyaq\",\"https://app.example/union/unionapp-goto-alipayauth\"]},\"tao_pass_word\":{\"priority\":\"20\"},\"tao_pass_word_dx\":{\"priority\":\"21\"},\"newcomer_walfare_popup\":{\"priority\":\"40\"},\"market\":{\"priority\":\"60\"},\"moon_share_save_permission\":{\"priority\":\"64\"},\"moon_share_copy_success\":{\"priority\":\"65\"},\"update\":{\"priority\":\"70\"},\"notification\":{\"priority\":\"80\"}}";
                    String newConfig = OrangeConfig.getInstance().getCustomConfig(KEY_ORANGE, config);
                    Log.d(TAG, "resource_priority  update: " + newConfig);
                    ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
                    // Only non-empty configs are stored, so an empty update leaves the last saved
                    // copy in place.
                    if (lsdb != null && !TextUtils.isEmpty(newConfig)) {
                        lsdb.insertString(new Key(KEY_STORE), newConfig);
                    }
                } else {
                    change.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, s, map});
                }
            }
        }, true);
    }

    public double getPriorityByKey(String key) {
        IpChange $ipChange = GlobalResourceShowController.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return ((Number) $ipChange.ipc$dispatch("getPriorityByKey.(Ljava/lang/String;)D", new Object[]{this, key})).doubleValue();
        }
        // Stays 0 when the slot is missing, its priority is not numeric or the lookup throws; for
        // example, tao_pass_word gives 20.0 from the built-in JSON.
        double priority = 0;
        try {
            JSONObject obj = findObjByResKey(key);
            if (obj != null) {
                priority = Double.parseDouble(obj.getString("priority"));
            }
        } catch (Exception e) {

        }
        return priority;
    }

    public List<String> getBlackList(String key) {
        IpChange $ipChange = GlobalResourceShowController.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (List) $ipChange.ipc$dispatch("getBlackList.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, key});
        }
        // Returns null when the slot is missing. A slot without blackList, such as market, leaves
        // jsonArray null, so the resulting exception is caught and null is returned too.
        // check_account_error yields its three entries.
        try {
            JSONObject obj = findObjByResKey(key);
            if (obj != null) {
                JSONArray jsonArray = obj.getJSONArray("blackList");
                return JSON.parseArray(jsonArray.toJSONString(), String.class);
            }
        } catch (Exception e) {

        }
       return null;
    }

    /**
     * A non-empty stored config wins outright: if it lacks resKey the result is null and the
     * built-in JSON is not consulted, and malformed stored JSON throws to the callers, which catch
     * it.
     */
    private JSONObject findObjByResKey(String resKey) {
        IpChange $ipChange = GlobalResourceShowController.$ipChange;
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (JSONObject) $ipChange.ipc$dispatch("findObjByResKey.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, resKey});
        }
        // The store service may be absent, in which case the lookup falls straight through to the
        // built-in JSON.
        ILSDB lsdb = UNWManager.getInstance().getService(ILSDB.class);
        String lsdbConfig = null;
        if (lsdb != null) {
            lsdbConfig = lsdb.getString(new Key(KEY_STORE));
        }
       if (!TextUtils.isEmpty(lsdbConfig)) {
           JSONObject jsonObject = JSON.parseObject(lsdbConfig);
           if (jsonObject != null) {
               JSONObject object = jsonObject.getJSONObject(resKey);
               Log.d(TAG, "lsdb key: " + resKey + ",  obj：" + object);
               return object;
           }
       }
       String defaultConfig = "{\"force_update\":{\"priority\":\"10\"},\"check_account_error\":{\"priority\":\"15\",\"blackList\":[\"Page_H5Report\",\"https://app.example/union/zhyaq\",\"https://app.example/union/unionapp-goto-alipayauth\"]},\"tao_pass_word\":{\"priority\":\"20\"},\"tao_pass_word_dx\":{\"priority\":\"21\"},\"newcomer_walfare_popup\":{\"priority\":\"40\"},\"market\":{\"priority\":\"60\"},\"moon_share_save_permission\":{\"priority\":\"64\"},\"moon_share_copy_success\":{\"priority\":\"65\"},\"update\":{\"priority\":\"70\"},\"notification\":{\"priority\":\"80\"}}";
        if (!TextUtils.isEmpty(defaultConfig)) {
            JSONObject object = JSON.parseObject(defaultConfig);
            if (object != null) {
                JSONObject obj = object.getJSONObject(resKey);
                Log.d(TAG, "default key: " + resKey + ",  obj：" + obj);
                return obj;
            }
        }
       return null;
    }
}
