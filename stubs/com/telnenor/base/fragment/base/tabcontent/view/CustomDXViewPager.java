/* Stand-in for the maker's base-fragment module: the container's tab content pager, whose height
 * the host sets (one pager, or the height for pagers made later). */
package com.telnenor.base.fragment.base.tabcontent.view;

import android.content.Context;
import android.view.ViewGroup;

import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerViewPager;

public class CustomDXViewPager extends DXContainerViewPager {
    private static int sGlobalHeight;

    public CustomDXViewPager(Context context, DXContainerEngine engine) {
        super(context, engine);
        if (sGlobalHeight > 0) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sGlobalHeight));
        }
    }

    public static void updateGlobalHeight(int height) {
        sGlobalHeight = height;
    }

    public void updateHeightAndMeasure(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        setLayoutParams(lp);
        requestLayout();
    }
}
