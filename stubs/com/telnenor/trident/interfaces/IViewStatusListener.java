/* Stand-in for the maker's trident page module: told when the error view's refresh button is
 * tapped, with the code of the error shown. */
package com.telnenor.trident.interfaces;

public interface IViewStatusListener {
    void clickErrorViewRefreshBtn(int errorCode);
}
