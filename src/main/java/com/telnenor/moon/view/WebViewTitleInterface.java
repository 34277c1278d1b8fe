/*
 * Declares a callback that receives the title string of an H5 page.
 */
package com.telnenor.moon.view;

public interface WebViewTitleInterface {
    public void onGetH5Title(String strTitle);
}
