/* Stand-in for the update SDK: keeps its settings and patch gate; there is no update server, so
   no update or patch is ever fetched. */
package com.taobao.update;

import android.util.Log;

import com.taobao.update.instantpatch.IPatchCallBack;

public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    private Config config;
    private IPatchCallBack patchCallBack;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPatchCallBack(IPatchCallBack callBack) {
        patchCallBack = callBack;
    }

    public synchronized void init(Config config, boolean foreground) {
        this.config = config;
        Log.i("UpdateManager", "init group=" + config.group + " ttid=" + config.ttid
                + ": no update service here");
    }
}
