/* Stand-in for the old user-tracking SDK's control types. */
package com.taobao.statistic;

public enum CT {
    Button, Dialog, ListItem
}
