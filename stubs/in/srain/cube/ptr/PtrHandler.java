/* Stand-in for the pull-to-refresh frame's refresh handler (this package's variant of ultra-ptr). */
package in.srain.cube.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
