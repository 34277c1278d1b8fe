/* Stand-in for the PHA container: why a page leaves the container for a plain web page. */
package com.taobao.pha.core.controller;

public enum DowngradeType {
    MANIFEST_UNAVAILABLE
}
