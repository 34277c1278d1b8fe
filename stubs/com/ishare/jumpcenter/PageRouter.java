/*
 * Stand-in for the older page router module. The page table belongs to the app (AppPageInfo), so
 * this is the interface its callers use; the app's Dagger component supplies the implementation
 * that routes the named page.
 */
package com.ishare.jumpcenter;

import android.net.Uri;

public interface PageRouter {
    void gotoPage(String pageName);

    void gotoPage(String pageName, Uri uri);
}
