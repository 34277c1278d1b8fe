/* Stand-in for the update SDK's settings. */
package com.taobao.update;

import android.app.Application;

public class Config {
    public final Application application;
    public String ttid;
    public String group;
    public String appName;

    public Config(Application application) {
        this.application = application;
    }
}
