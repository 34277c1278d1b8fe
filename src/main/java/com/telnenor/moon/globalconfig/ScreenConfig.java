/*
 * Static screen width, height and density, each zero until assigned.
 */
package com.telnenor.moon.globalconfig;

public class ScreenConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
}
