/* Stand-in for the DinamicX container configuration: supplies the pull-to-refresh header. */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader;

public class DXContainerBaseConfig {
    /** The header shown when a list of this business type is pulled; null for none. */
    public TBAbsRefreshHeader getRefreshHeaderView(String bizType) {
        return null;
    }
}
