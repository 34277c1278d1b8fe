/* Stand-in for the UC web view SDK: a resource request of the page. */
package com.uc.webview.export;

public interface WebResourceRequest extends android.webkit.WebResourceRequest {
}
