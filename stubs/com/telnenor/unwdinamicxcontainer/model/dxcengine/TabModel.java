/* Stand-in for the maker's DinamicX container module: one tab of a multi-tab page. */
package com.telnenor.unwdinamicxcontainer.model.dxcengine;

public class TabModel {
    public String tabKey;
    public String title;
}
