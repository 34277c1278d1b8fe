package com.telnenor.moon.config.model;

/**
 * A default H5 tab, parsed from a bundled asset file (default_mid_h5_tab_data,
 * default_report_h5_data).
 */
public class H5TabModel {
}
