/*
 * Contract for a page to report its current page name and spm cnt.
 */
package com.telnenor.union.app.pagerouter;

public interface IUTPage {

    String getCurrentPageName();

    String getCurrentSpmCnt();
}
