package com.telnenor.moon.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's image view for item and icon pictures: the image module's view under the app's own
 * name, loading whatever url setAnyImageUrl gets.
 */
public class EtaoDraweeView extends com.telnenor.unionwl.base.etaodrawee.EtaoDraweeView {

    public EtaoDraweeView(Context context) {
        super(context);
    }

    public EtaoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EtaoDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
