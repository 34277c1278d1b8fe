/*
 * Field holder; AdzoneDefaultGetRequest sets only pid, and needInitWebview starts as true.
 */
package com.telnenor.moon.detail.data.model;

public class ActivityDO {
    public boolean needInitWebview = true;
    public String pid;
}
