/* Stand-in for the PHA container: fragment that shows a container page; it renders nothing here. */
package com.taobao.pha.core.phacontainer;

import androidx.fragment.app.Fragment;

import com.taobao.pha.core.utils.CommonUtils;

public class PHAFragment extends Fragment {

    public boolean back() {
        return false;
    }

    public boolean isFragment() {
        return true;
    }

    public boolean isImmersiveStatus() {
        return false;
    }

    public boolean isNavigationBarHidden() {
        return false;
    }

    public int getStatusBarHeight() {
        return CommonUtils.getSystemHeight("status_bar_height");
    }

    public int getNavigationBarHeight() {
        return CommonUtils.getSystemHeight("navigation_bar_height");
    }
}
