package com.telnenor.moon.home;

/**
 * One row of the home list: type 0 is a text row, any other type the category pager.
 */
public class HomeItem {

    public int type;
    public String title;

    public HomeItem(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
