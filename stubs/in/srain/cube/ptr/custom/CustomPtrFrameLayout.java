/* Stand-in for the custom pull-to-refresh frame: sets a header view and its UI handler at once. */
package in.srain.cube.ptr.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.ptr.PtrFrameLayout;
import in.srain.cube.ptr.PtrUIHandler;

public class CustomPtrFrameLayout extends PtrFrameLayout {
    public CustomPtrFrameLayout(Context context) {
        super(context);
    }

    public CustomPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(View headerView, PtrUIHandler uiHandler) {
        setHeaderView(headerView);
        addPtrUIHandler(uiHandler);
    }
}
