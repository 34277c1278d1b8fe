/* Stand-in for the Weex engine: keeps the registry of native modules by name; renders nothing. */
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();

    /** False when the name or class is missing; a later registration under a name replaces the earlier one. */
    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        MODULES.put(name, moduleClass);
        return true;
    }
}
