/*
 * Saves images as new files in a "Moon" folder under the public Pictures directory and returns a
 * file Uri for each one. Both save paths first get an unused name from newFile, then write the
 * bytes and close the stream, and only then call published. published asks the media scanner to
 * index the file when the application context is set. A bitmap is encoded as JPEG at quality 100,
 * while a file is copied byte for byte and keeps its extension. One eagerly built instance serves
 * all callers.
 */
package com.telnenor.union.app.infrastructure.image.save;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.telnenor.moon.MoonApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes images into a folder of the public Pictures directory and tells the media scanner, so
 * they show up in the gallery.
 */
public class ExternalPublicStorageSaver implements IImageSaver {
    private static final String FOLDER_NAME = "Moon";

    private static final ExternalPublicStorageSaver sInstance = new ExternalPublicStorageSaver();

    public static ExternalPublicStorageSaver getInstance() {
        return sInstance;
    }

    private ExternalPublicStorageSaver() {
    }

    @Override
    public Uri saveBitmap(Bitmap bitmap) throws IOException {
        // The ".jpg" extension matches the JPEG encoding below.
        File target = newFile(".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            // Quality 100 is the highest JPEG quality; a false return becomes an IOException, so
            // the caller gets no Uri.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("bitmap could not be encoded");
            }
        } finally {
            out.close();
        }
        return published(target);
    }

    @Override
    public Uri saveFile(File file) throws IOException {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Picks the extension from the last dot: "a.b.png" gives ".png". A name with no dot, or
        // with only a leading dot such as ".nomedia" (dot at index 0), gets ".jpg".
        File target = newFile(dot > 0 ? name.substring(dot) : ".jpg");
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return published(target);
    }

    /**
     * The folder the images go to.
     */
    public File getBaseFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
    }

    private File newFile(String extension) throws IOException {
        File dir = getBaseFile();
        // The folder is created on first use; if it is missing and cannot be made, the save fails
        // before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Names are "IMG_<millis>" plus the extension. If that file exists, "_1", "_2" and so on
        // are tried until a free name is found, e.g. "IMG_<millis>_1.jpg".
        String base = "IMG_" + System.currentTimeMillis();
        File file = new File(dir, base + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "_" + i + extension);
        }
        return file;
    }

    private Uri published(File file) {
        // Without a context the scan is skipped, but the file is already written and its Uri is
        // still returned.
        if (MoonApplication.context != null) {
            MediaScannerConnection.scanFile(MoonApplication.context, new String[]{file.getAbsolutePath()}, null, null);
        }
        return Uri.fromFile(file);
    }
}
