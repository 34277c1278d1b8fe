/* Stand-in for the ali image interface's load options: extra parameters for the loader. */
package com.taobao.android;

import java.util.HashMap;
import java.util.Map;

public class AliImageOptions {
    private final Map<String, String> loaderExtras = new HashMap<>();

    public void addLoaderExtra(String key, String value) {
        loaderExtras.put(key, value);
    }
}
