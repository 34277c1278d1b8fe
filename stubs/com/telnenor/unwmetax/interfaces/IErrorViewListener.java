/* Stand-in for the maker's MetaX module: the host's error view. */
package com.telnenor.unwmetax.interfaces;

public interface IErrorViewListener {
    void showErrorView();

    void hideErrorView();
}
