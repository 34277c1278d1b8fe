/* Stand-in for the PHA container: chrome events of a container web view (none are sent here). */
package com.taobao.pha.core.ui.view;

public interface IWebChromeClient {
}
