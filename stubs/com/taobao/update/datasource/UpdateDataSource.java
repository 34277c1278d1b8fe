/* Stand-in for the update SDK's update source: an update address (e.g. from a scanned code) is
   recorded; downloading and applying it is not available. */
package com.taobao.update.datasource;

import android.util.Log;

public class UpdateDataSource {
    private static final UpdateDataSource INSTANCE = new UpdateDataSource();

    private String lastUpdateUrl;

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public synchronized void addUpdateInfo(String url) {
        lastUpdateUrl = url;
        Log.i("UpdateDataSource", "update " + url + " recorded; applying updates is not available");
    }
}
