/* Stand-in for the remote-config SDK: there is no config server; the config of a namespace is the
   file <remote.config.dir>/<namespace>.json, a JSON object of key -> value (a value that is no
   string is given as its JSON text). Without the setting, the file or the key, a lookup answers
   the caller's default. Listeners are kept but never fired because no update ever arrives. */
package com.taobao.orange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrangeConfig {
    /** System property naming the folder that holds one config file per namespace. */
    public static final String CONFIG_DIR_PROPERTY = "remote.config.dir";
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, List<OConfigListener>> listeners = new ConcurrentHashMap<>();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        String text = read(namespace);
        JSONObject config = text == null ? null : JSON.parseObject(text);
        String value = config == null ? null : config.getString(key);
        return value == null ? defaultValue : value;
    }

    /** The namespace's whole text. */
    public String getCustomConfig(String namespace, String defaultValue) {
        String text = read(namespace);
        return text == null ? defaultValue : text;
    }

    private static String read(String namespace) {
        String dir = System.getProperty(CONFIG_DIR_PROPERTY);
        File file = dir == null || dir.isEmpty() || namespace == null ? null : new File(dir, namespace + ".json");
        try {
            return file == null || !file.isFile() ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String ns : namespaces) {
            if (ns == null) {
                continue;
            }
            List<OConfigListener> list = listeners.get(ns);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(ns, list);
            }
            if (!append) {
                list.clear();
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unregisterListener(String[] namespaces, OConfigListener listener) {
        if (namespaces == null || listener == null) {
            return;
        }
        for (String ns : namespaces) {
            List<OConfigListener> list = ns == null ? null : listeners.get(ns);
            if (list != null) {
                list.remove(listener);
            }
        }
    }
}
