package com.taobao.wswitch.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wswitch.api.util.LogUtil;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.ValidConfigUnit;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Keys, action names and parsing of config groups.
 *
 * Group content is a JSON object of key to value. A string value is taken as it is; an object
 * or array value is kept as its JSON text. An object with a "value" and a "beginTime" and/or
 * "endTime" (milliseconds) and nothing else is a value in effect only in that time range.
 *
 * The config server's sync answer (its data object, or the whole body when it has no "data")
 * holds "configs": [{"name", "id", "version", "status", "content"}], content as above, as an
 * object or as JSON text.
 */
public class EntityHelper {
    private static final String TAG = "wswitch.EntityHelper";

    private static String resolveAppKey(String appKey) {
        return StringUtils.isBlank(appKey) ? ConfigContainer.getInstance().getmAppKey() : appKey;
    }

    /** appKey + "_", or null without an app key; a blank appKey means the container's. */
    public static String getConfigNameKeyPrefix(String appKey) {
        String key = resolveAppKey(appKey);
        return StringUtils.isBlank(key) ? null : key + "_";
    }

    /** appKey + "_" + groupName, or null without an app key or a name. */
    public static String getConfigNameKey(String appKey, String groupName) {
        String prefix = getConfigNameKeyPrefix(appKey);
        if (prefix == null || StringUtils.isBlank(groupName)) {
            return null;
        }
        return prefix + groupName;
    }

    public static String getIActionNameByAppKey(String appKey) {
        if (StringUtils.isBlank(appKey)) {
            return ConfigConstant.DEFAULT_ACTION_NAME;
        }
        return ConfigConstant.DEFAULT_ACTION_NAME + "_" + appKey;
    }

    public static String getIActionNameByGroupName(String appKey, String groupName) {
        return getIActionNameByAppKey(appKey) + "_" + groupName;
    }

    /** A stored group from its JSON, or null when it is not one. */
    public static ValidConfig string2ValidConfig(String json) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            ValidConfig vcfg = JSON.parseObject(json, ValidConfig.class);
            return vcfg == null || StringUtils.isBlank(vcfg.getConfigName()) ? null : vcfg;
        } catch (Exception e) {
            LogUtil.Logw(TAG, "[string2ValidConfig] not a config group: " + e.getMessage());
            return null;
        }
    }

    /** The values of the group in effect now. */
    public static Config vcfg2cfg(ValidConfig vcfg) {
        if (vcfg == null) {
            return null;
        }
        Config cfg = new Config(vcfg.getConfigName(), vcfg.getVersion());
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ValidConfigUnit> e : vcfg.getKcfgWithTimerMap().entrySet()) {
            ValidConfigUnit unit = e.getValue();
            if (unit != null && unit.getValue() != null && unit.isValidAt(now)) {
                cfg.getValues().put(e.getKey(), unit.getValue());
            }
        }
        return cfg;
    }

    /** "l=99&t=1111" as a map; pieces without "=" are left out. */
    public static Map<String, String> string2Map(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtils.isBlank(text)) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }

    /** The values of a group's content, or null when the content is not a JSON object. */
    public static Map<String, ValidConfigUnit> getConfigKeyValueDetailByJson(String content) {
        JSONObject obj;
        try {
            obj = JSON.parseObject(content);
        } catch (Exception e) {
            LogUtil.Logw(TAG, "[getConfigKeyValueDetailByJson] content is not JSON: " + e.getMessage());
            return null;
        }
        if (obj == null) {
            return null;
        }
        Map<String, ValidConfigUnit> map = new HashMap<String, ValidConfigUnit>();
        for (Map.Entry<String, Object> e : obj.entrySet()) {
            map.put(e.getKey(), toUnit(e.getValue()));
        }
        return map;
    }

    private static ValidConfigUnit toUnit(Object value) {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            boolean timed = o.containsKey("value") && (o.containsKey("beginTime") || o.containsKey("endTime"));
            for (String k : o.keySet()) {
                if (!k.equals("value") && !k.equals("beginTime") && !k.equals("endTime")) {
                    timed = false;
                }
            }
            if (timed) {
                return new ValidConfigUnit(toText(o.get("value")), o.getLongValue("beginTime"),
                        o.getLongValue("endTime"));
            }
        }
        return new ValidConfigUnit(toText(value), 0, 0);
    }

    private static String toText(Object value) {
        if (value == null || value instanceof String) {
            return (String) value;
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return JSON.toJSONString(value);
        }
        return String.valueOf(value);
    }

    /**
     * The groups in a sync answer, keyed by getConfigNameKey, received now. Null when the answer
     * cannot be read; groups without a name or with unreadable content are left out.
     */
    public static Map<String, ValidConfig> parseConfigSyncData(byte[] body) {
        if (body == null || body.length == 0) {
            return null;
        }
        JSONObject data;
        try {
            JSONObject root = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            if (root == null) {
                return null;
            }
            data = root.containsKey("data") ? root.getJSONObject("data") : root;
        } catch (Exception e) {
            LogUtil.Logw(TAG, "[parseConfigSyncData] answer is not JSON: " + e.getMessage());
            return null;
        }
        Map<String, ValidConfig> result = new HashMap<String, ValidConfig>();
        JSONArray configs = data == null ? null : data.getJSONArray("configs");
        if (configs == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < configs.size(); i++) {
            JSONObject group = configs.getJSONObject(i);
            String name = group == null ? null : group.getString("name");
            String key = getConfigNameKey(null, name);
            if (key == null) {
                continue;
            }
            Object content = group.get("content");
            Map<String, ValidConfigUnit> values = getConfigKeyValueDetailByJson(
                    content instanceof String ? (String) content : JSON.toJSONString(content));
            if (values == null) {
                continue;
            }
            ValidConfig vcfg = new ValidConfig();
            vcfg.setConfigName(name);
            vcfg.setId(group.getLongValue("id"));
            vcfg.setVersion(group.getLongValue("version"));
            vcfg.setStatus(group.getIntValue("status"));
            vcfg.setKcfgWithTimerMap(values);
            vcfg.setLastUpdateTime(now);
            result.put(key, vcfg);
        }
        return result;
    }
}
