/*
 * Stand-in for the PHA container: manifest requests. A manifest comes from a remote server, which
 * is not available here, so no request ever yields one.
 */
package com.taobao.pha.core.manifest;

import android.net.Uri;
import android.util.Log;

public class ManifestManager {
    private static final String TAG = "PHA.ManifestManager";
    private static final ManifestManager INSTANCE = new ManifestManager();

    public static ManifestManager instance() {
        return INSTANCE;
    }

    /** Returns the id under which the manifest of this URI is asked for. */
    public int startRequestManifest(Uri uri) {
        int id = uri == null ? 0 : uri.toString().hashCode();
        Log.d(TAG, "manifest request " + id + " for " + uri + ": server not available");
        return id;
    }

    public void manifestPrefetch() {
        Log.d(TAG, "manifest prefetch: server not available");
    }
}
