package com.telnenor.moon.ui;

import java.util.Properties;

/**
 * Lets a page report its name and a set of properties.
 */
public interface UserTrackPage {

    public String getPageName();

    public Properties getPageProperties();
}
