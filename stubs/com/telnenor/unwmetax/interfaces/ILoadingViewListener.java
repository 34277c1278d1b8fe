/* Stand-in for the maker's MetaX module: the host's loading view. */
package com.telnenor.unwmetax.interfaces;

public interface ILoadingViewListener {
    void showLoadingView();

    void hideLoadingView();
}
