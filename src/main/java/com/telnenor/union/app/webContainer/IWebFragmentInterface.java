/*
 * A single-method callback for being told that a page has finished loading.
 */
package com.telnenor.union.app.webContainer;

public interface IWebFragmentInterface {
    void onPageLoadFinished();
}
