/*
 * Callback for a bottom navigation item click, given a url and a flag.
 */
package com.telnenor.moon.features.home.view;

public interface IBottomNavItem {
    void onClickBottomNavItem(String url, boolean isFromActivity);
}
