/* Stand-in for the Phenix image library entry point; loading goes to universal-image-loader. */
package com.taobao.phenix.intf;

import java.util.List;

public class Phenix {
    private static final Phenix INSTANCE = new Phenix();

    public static Phenix instance() {
        return INSTANCE;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(url);
    }

    public PhenixCreator load(String module, String url) {
        return new PhenixCreator(url);
    }

    public PrefetchCreator preload(String module, List<String> urls) {
        return new PrefetchCreator(urls);
    }
}
