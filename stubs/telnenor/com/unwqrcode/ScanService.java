/* Stand-in for the maker's QR module: the camera is a device this host does not have, so a scan
 * request answers through the callback that no camera is available. */
package telnenor.com.unwqrcode;

import android.content.Context;

public class ScanService {
    public interface ScanResultCallback {
        void onSuccess(String result, boolean fromAlbum);

        void onFailed(String error, boolean fromAlbum);
    }

    public static void startScan(Context context, ScanResultCallback callback) {
        if (callback != null) {
            callback.onFailed("camera not available", false);
        }
    }
}
