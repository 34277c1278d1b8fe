/*
 * Configures a PHA fragment for embedding: it reports itself as a fragment with an immersive
 * status bar and a visible navigation bar, returns false from back, and takes the navigation bar
 * height from the system dimension.
 */
package com.telnenor.moon.pha;

import com.taobao.pha.core.phacontainer.PHAFragment;
import com.taobao.pha.core.utils.CommonUtils;

public class MoonPHAFragment extends PHAFragment {

    @Override
    public boolean back() {
        return false;

    }

    @Override
    public boolean isFragment() {

        return true;
    }

    @Override
    public boolean isImmersiveStatus() {
        return true;
    }

    @Override
    public boolean isNavigationBarHidden() {
        return false;
    }

    @Override
    public int getStatusBarHeight() {
        return super.getStatusBarHeight();
    }

    @Override
    public int getNavigationBarHeight() {
        return CommonUtils.getSystemHeight("navigation_bar_height");
    }

}
