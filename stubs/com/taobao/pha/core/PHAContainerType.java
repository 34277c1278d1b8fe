/* Stand-in for the PHA container: kinds of container. */
package com.taobao.pha.core;

public enum PHAContainerType {
    GENERIC
}
