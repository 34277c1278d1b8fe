/* Stand-in for the WindVane web container SDK: registry of bridge plugins by name. */
package android.taobao.windvane.jsbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, PluginInfo> PLUGINS = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        PLUGINS.put(name, new PluginInfo(pluginClass.getName()));
    }

    /** Null when no plugin is registered under the name. */
    public static PluginInfo getPluginInfo(String name) {
        return name == null ? null : PLUGINS.get(name);
    }

    /** Maps an alias to the plugin name and method behind it; no aliases are registered here, so null. */
    public static Map<String, String> getOriginalPlugin(String name, String method) {
        return null;
    }

    public static class PluginInfo {
        private final String className;

        PluginInfo(String className) {
            this.className = className;
        }

        public String getClassName() {
            return className;
        }
    }
}
