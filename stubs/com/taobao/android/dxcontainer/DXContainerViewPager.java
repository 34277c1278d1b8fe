/* Stand-in for the DinamicX container's tab pager: a ViewPager tied to its container engine. */
package com.taobao.android.dxcontainer;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class DXContainerViewPager extends ViewPager {
    private final DXContainerEngine engine;

    public DXContainerViewPager(Context context, DXContainerEngine engine) {
        super(context);
        this.engine = engine;
    }

    public DXContainerEngine getEngine() {
        return engine;
    }
}
