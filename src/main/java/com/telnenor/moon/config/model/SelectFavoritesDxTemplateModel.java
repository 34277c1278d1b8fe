/*
 * Holds a template name, url and version in static fields, so all code in the process shares one
 * value set.
 */
package com.telnenor.moon.config.model;

import com.android.alibaba.ip.runtime.IpChange;

public class SelectFavoritesDxTemplateModel {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    public static String name;
    public static String url;
    public static String version;
}
