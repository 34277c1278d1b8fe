/*
 * Serializable value object for the top bar: a centre title with its colour, left and right
 * images, and a theme with a height and start and end background colours, all held as strings.
 */
package com.telnenor.union.app.personalCenter.model;

import java.io.Serializable;

public class MineTopInfoVO implements Serializable{
    public String useOfflineData;
    public CenterItem centerItem;
    public LeftItem leftItem;
    public RightItem rightItem;
    public Theme theme;
    public static class Theme{
        public String height;
        public String bgStartColor;
        public String bgEndColor;
    }
    public static class RightItem{
        public String imageUrl;
    }
    public static class LeftItem{
        public String imageUrl;
    }
    public static class CenterItem{
        public String title;
        public String titleColor;
    }
}
