/*
 * Holds the category label for one page of the home category pager.
 */
package com.telnenor.moon.home;

public class HomeCateItem {

    public String category;

    public HomeCateItem(String s) {
        category = s;
    }
}
