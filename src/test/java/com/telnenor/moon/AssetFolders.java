package com.telnenor.moon;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Robolectric lists an asset folder with the paths of all the files beneath it; this shadow lists
 * the folder's own entries, files and folders, as a device does.
 */
@Implements(AssetManager.class)
public class AssetFolders extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] paths = ShadowArscAssetManager14.nativeList(ptr, path);
        if (paths == null) {
            return null;
        }
        Set<String> entries = new LinkedHashSet<>();
        for (String p : paths) {
            entries.add(p.split("/")[0]);
        }
        return entries.toArray(new String[0]);
    }
}
