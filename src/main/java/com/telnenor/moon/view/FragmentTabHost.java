package com.telnenor.moon.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab host: one fragment per tab, shown in the container given to setup.
 */
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
