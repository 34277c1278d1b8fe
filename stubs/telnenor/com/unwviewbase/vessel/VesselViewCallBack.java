/* Stand-in for the maker's view module: told when a vessel view has made its content view. */
package telnenor.com.unwviewbase.vessel;

import android.view.View;

public interface VesselViewCallBack {
    void onLoadFinish(View contentView);
}
