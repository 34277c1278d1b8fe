/*
 * Callbacks for a download: a prepare step, then success or failure, each passed a string.
 */
package com.telnenor.moon.download;

public interface AndroidDownloadManagerListener {
    void onPrepare();

    void onSuccess(String str);

    void onFailed(String str);
}
