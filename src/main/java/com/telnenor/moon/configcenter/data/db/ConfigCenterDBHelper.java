/*
 * Stores config center entries as serialized strings in a private SharedPreferences file, keyed by
 * each entry's name. getConfig reads an entry and deserializes it through SerializableUtil.
 * saveConfig serializes an entry and writes it synchronously. saveOrUpdateConfig looks up the
 * stored entry first and copies its id onto the incoming one before writing. Reads and writes use
 * MoonApplication.context, not the context given to getInstance.
 */
package com.telnenor.moon.configcenter.data.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.SerializableUtil;

public class ConfigCenterDBHelper {
    private static Context mContext;
    public static final String CONFIG_CENTER_SAPCE = "config_center_space";
    public static final String CONFIG_CENTER_TABLE_NAME = "config_center";
    public static final String CONFIG_CENTER_NAME = "name";
    public static final String CONFIG_CENTER_CONTENT = "content";
    public static final String CONFIG_CENTER_DATE = "datestr";

    
    private ConfigCenterDBHelper(){
        
    }
    
    private static ConfigCenterDBHelper instance ;

    /**
     * The instance is created lazily without locking, and the context is recorded only on first
     * creation, so later arguments are ignored.
     */
    public static ConfigCenterDBHelper getInstance(Context mContext){
        if (instance == null) {
            instance = new ConfigCenterDBHelper();
            if (ConfigCenterDBHelper.mContext == null) {
                ConfigCenterDBHelper.mContext = mContext;
            }
        }
        return instance;
    }
     
    public ConfigCenterDO getConfig(String configName){
        SharedPreferences sp = MoonApplication.context.getSharedPreferences(CONFIG_CENTER_SAPCE, Context.MODE_PRIVATE);
        String configStr = sp.getString(configName, "");
        // A missing key or a stored empty string both give null, so callers must check for null
        // before use.
        if(TextUtils.isEmpty(configStr)){
            return null;
        }else{
            return (ConfigCenterDO)SerializableUtil.getObjFromStr(configStr, ConfigCenterDO.class);
        }
    }
    
    public void saveConfig(ConfigCenterDO config){
        SharedPreferences sp = MoonApplication.context.getSharedPreferences(CONFIG_CENTER_SAPCE, Context.MODE_PRIVATE);
        String configStr = SerializableUtil.objToStr(config);
        AliLog.LogD("configStr", configStr);
        System.out.println("configStr: " + configStr);
        // commit writes on the calling thread before returning, and the entry's name is the key,
        // so saving an entry with an existing name replaces it.
        sp.edit().putString(config.getName(), configStr).commit();
    }
    
    public void saveOrUpdateConfig(ConfigCenterDO config){
        ConfigCenterDO oldConfig = getConfig(config.getName());
        //存储了
        if (oldConfig != null) {
            // Both branches then overwrite the entry under the same name; the only difference is
            // that an existing entry's id is carried over to the new object.
            config.setId(oldConfig.getId());
            saveConfig(config);
        }else{
            saveConfig(config);
        }
    }
    
}
