/* Stand-in for the PHA container: the screen that hosts a container page. */
package com.taobao.pha.core.controller;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public interface IFragmentHost {
    boolean attachToHost(Fragment fragment);

    long getNavStartTime();

    int getStatusBarHeight();

    int getNotchHeight();

    int getNavigationBarHeight();

    boolean isFragment();

    boolean isImmersiveStatus();

    boolean isNavigationBarHidden();

    boolean isTrustedUrl(String url);

    boolean downgrade(Uri uri, DowngradeType type, Boolean needWipe);

    boolean back();
}
