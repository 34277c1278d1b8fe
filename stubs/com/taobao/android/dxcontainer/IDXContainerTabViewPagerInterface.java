/* Stand-in for the DinamicX container's pager factory the app supplies. */
package com.taobao.android.dxcontainer;

import android.content.Context;

public interface IDXContainerTabViewPagerInterface {
    DXContainerViewPager newViewPager(Context context, DXContainerEngine engine);
}
