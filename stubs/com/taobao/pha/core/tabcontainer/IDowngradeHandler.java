/* Stand-in for the PHA container: the app's handler that shows a page without the container. */
package com.taobao.pha.core.tabcontainer;

import android.content.Context;
import android.net.Uri;

public interface IDowngradeHandler {
    boolean downgrade(Uri uri, Context context, Boolean needWipe);
}
