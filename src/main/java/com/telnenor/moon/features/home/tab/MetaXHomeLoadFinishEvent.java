/*
 * Declares a class with no instance state, only the static IpChange field.
 */
package com.telnenor.moon.features.home.tab;

import com.android.alibaba.ip.runtime.IpChange;

public class MetaXHomeLoadFinishEvent {

    public static transient volatile IpChange $ipChange;
}
