package com.telnenor.union.app.metax.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.telnenor.moon.features.home.theme.APPThemeKitManager;
import com.telnenor.moon.features.home.theme.APPThemeKitModel;
import com.telnenor.trident.view.UNWPullToRefreshBar;

/**
 * Pull-to-refresh header of MetaX pages. The home page's header takes its tip color from the app
 * theme (discover.pullRefreshTextColor) when the theme gives one.
 */
public class MoonPullToRefreshBar extends UNWPullToRefreshBar {

    public MoonPullToRefreshBar(Context context, boolean isHomePage) {
        super(context);
        if (isHomePage) {
            applyHomeTheme();
        }
    }

    private void applyHomeTheme() {
        APPThemeKitModel kit = APPThemeKitManager.getInstance().getAppThemeKit();
        if (kit == null || kit.discover == null || TextUtils.isEmpty(kit.discover.pullRefreshTextColor)) {
            return;
        }
        try {
            setRefreshTipColor(Color.parseColor(kit.discover.pullRefreshTextColor));
        } catch (IllegalArgumentException e) {
            // A color the theme cannot name keeps the default tip color.
        }
    }
}
