/*
 * Plain holder for a template's name, url and version, one set per instance.
 */
package com.telnenor.moon.config.model;

import com.android.alibaba.ip.runtime.IpChange;

public class DXTemplateModel {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    public String name;
    public String url;
    public String version;
}
