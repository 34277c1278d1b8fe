/* Stand-in for the maker's older jump-center module: one routable page (name, url, activity). */
package com.telnenor.unionwl.base.jumpcenter;

public class PageInfo {
    public final String name;
    public final String url;
    public final Class<?> activityClass;

    public PageInfo(String name, String url, Class<?> activityClass) {
        this.name = name;
        this.url = url;
        this.activityClass = activityClass;
    }
}
