package com.telnenor.moon.homepage.chaojizhuan.module;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;

public class ChaojizhuanShareTipsModule {

    private PopupWindow mPopWindowView;

    public void showShareTips(Activity activity) {

        View view =
                LayoutInflater.from(MoonApplication.context).inflate(R.layout.cjz_share_tips,
                        null);

        // The popup is full screen and focusable, so it covers the activity and takes input focus.
        mPopWindowView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindowView.setTouchable(true);

        // The popup is anchored to the activity's decor view window, so no focused view is needed.
        mPopWindowView.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // any touch closes the tips and stops them from showing again
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SettingManager.getInstance(MoonApplication.context).closeShowCJZShareTips();
                mPopWindowView.dismiss();
                // Returning false leaves the touch unconsumed; the setting is written before the
                // popup is dismissed.
                return false;
            }
        });
    }

}
