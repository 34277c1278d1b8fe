package com.telnenor.union.app.infrastructure.image.save;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Saves images where the user's gallery finds them; each call returns the Uri of the new file.
 */
public interface IImageSaver {

    Uri saveBitmap(Bitmap bitmap) throws IOException;

    /**
     * Copies an image file, such as a downloaded one from a cache.
     */
    Uri saveFile(File file) throws IOException;
}
