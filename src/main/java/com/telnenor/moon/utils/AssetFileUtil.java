/*
 * Reads a whole asset into memory in 4 KB chunks, decodes it as UTF-8 and closes the stream on
 * every path.
 */
package com.telnenor.moon.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads files shipped in the app's assets.
 */
public class AssetFileUtil {

    /**
     * The UTF-8 text of the asset fileName, or "" when it cannot be read.
     */
    public static String getAssertsFileData(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at the end of the stream, so a short read in the middle does
            // not end the loop.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens once, after all bytes are read, so a multi-byte character split
            // across two chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, such as a missing asset, returns "", so callers cannot tell a failed
            // read from an empty file.
            AliLog.LogE("AssetFileUtil", "read asset " + fileName + " failed: " + e.getMessage());
            return "";
        } finally {
            if (in != null) {
                try {
                    // A failure on close is ignored so that it cannot replace the text already
                    // returned.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
