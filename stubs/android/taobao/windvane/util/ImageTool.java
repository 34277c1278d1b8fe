/* Stand-in for the WindVane web container SDK: saves a data: URL image into the DCIM folder. */
package android.taobao.windvane.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageTool {

    public interface ImageSaveCallback {
        void success();

        void error(String message);
    }

    /** Decodes "data:image/<type>;base64,<data>", writes it to DCIM and reports on the calling thread. */
    public static void saveImageToDCIM(Context context, String dataUrl, ImageSaveCallback callback) {
        try {
            int comma = dataUrl == null ? -1 : dataUrl.indexOf(',');
            if (comma < 0 || !dataUrl.startsWith("data:")) {
                callback.error("not a data url");
                return;
            }
            String header = dataUrl.substring(5, comma);
            String payload = dataUrl.substring(comma + 1);
            byte[] bytes = header.endsWith(";base64")
                    ? Base64.decode(payload, Base64.DEFAULT)
                    : java.net.URLDecoder.decode(payload, "UTF-8").getBytes("UTF-8");
            String mime = header.split(";")[0];
            String ext = mime.startsWith("image/") ? mime.substring(6) : "png";
            if (ext.equals("jpeg")) {
                ext = "jpg";
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                callback.error("cannot create " + dir);
                return;
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "." + ext);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            if (context != null) {
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
            }
            callback.success();
        } catch (Exception e) {
            callback.error(String.valueOf(e.getMessage()));
        }
    }
}
