/* Stand-in for the PHA container: scroll listener of a container web view. */
package com.taobao.pha.core.ui.view;

import android.view.View;

public interface OnScrollChangeListener {
    void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
