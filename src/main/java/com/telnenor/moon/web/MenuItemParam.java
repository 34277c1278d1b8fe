package com.telnenor.moon.web;

/**
 * The toolbar menu a web page asks the screen to show (H5LoadToolbarIcon).
 */
public class MenuItemParam {
}
