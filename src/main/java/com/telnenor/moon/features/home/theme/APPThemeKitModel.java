/*
 * Plain data holder for theme settings, filled by fastjson from the data object of the theme JSON
 * and read field by field by APPThemeKitManager. The nested inner classes mirror the JSON nesting:
 * app-wide bars sit under appTheme, and per-screen settings sit under discover, billboard and
 * usercenter. Every leaf is a string field.
 */
package com.telnenor.moon.features.home.theme;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 换肤配置model
 * 大皮肤的（默认=0 默哀=1）开关
 */
public class APPThemeKitModel {
    public static transient volatile IpChange $ipChange;

    /**
     * The values that switchTheme can take: "0" is the default skin and "1" the mourning skin that
     * isMournTheme checks for.
     */
    public static final String APP_THEME_DEFAULT_0 = "0";

    public static final String APP_THEME_MOURN_1 = "1";

    /**
     * Compared with APP_THEME_MOURN_1 by the manager; null or any other value counts as not
     * mourning.
     */
    public String switchTheme;
    /**
     * The manager walks appTheme.bottomNavBar.bottomNavBarIconList to find tab icons, and any
     * missing level makes that lookup return null.
     */
    public APPTheme appTheme;
    public DiscoverPage discover;
    public Billboard billboard;
    public UserCenter usercenter;

    public class APPTheme {
        public static transient volatile IpChange $ipChange;

        public StatusBar statusBar;
        public ToolBar toolBar;
        public BottomNavBar bottomNavBar;

        public class StatusBar {
            public static transient volatile IpChange $ipChange;

            // 0,浅色(白色字)
            public static final String STATUS_BAR_MODE_LIGHT = "0";
            // 1、深色（黑色字）
            public static final String STATUS_BAR_MODE_DARK = "1";
            public String statusBarStartColor;
            public String statusBarEndColor;
            public String statusBarTextColor;
        }

        public class ToolBar {
            public static transient volatile IpChange $ipChange;

            public String toolBarStartColor;
            public String toolBarEndColor;
            public String toolBarTextColor;
        }

        public class BottomNavBar {
            public static transient volatile IpChange $ipChange;

            public String bottomNavBarStartColor;
            public String bottomNavBarEndColor;
            public String bottomNavBarTextColor;
            /**
             * getBottomTabIcon searches this list in order, so when two entries share a type only
             * the first is ever used.
             */
            public List<BottomNavBarItem> bottomNavBarIconList;

            public class BottomNavBarItem {
                public static transient volatile IpChange $ipChange;

                /**
                 * Matched against the requested tab type with TextUtils.equals, so the match is
                 * exact and case-sensitive.
                 */
                public String type;
                public String selectedIcon;
                public String unselectedIcon;
            }
        }
    }

    public class DiscoverPage {
        public static transient volatile IpChange $ipChange;

        public String saleBlock;

        public Banner banner;

        public class Banner {
            public static transient volatile IpChange $ipChange;

            public String bannerBgStartColor;
            public String bannerBgEndColor;
        }

        public TabBar tabBar;

        public class TabBar {
            public static transient volatile IpChange $ipChange;

            public String tabBarStartColor;
            public String tabBarEndColor;
        }

        public String pullRefreshTextColor;

        public NavigationBar navigationBar;

        public class NavigationBar {
            public static transient volatile IpChange $ipChange;

            /**
             * Starts as an empty string, so it stays non-null unless the JSON itself sets it.
             */
            public String navigationBarBgImg = "";
        }

        public CircleNav circleNav;

        public class CircleNav {
            public static transient volatile IpChange $ipChange;

            /**
             * Both fields start as empty strings for the same reason, so readers get "" rather
             * than null when the JSON leaves them out.
             */
            public String circleNavTextColor = "";
            public String circleNavBg = "";
        }
    }

    public class Billboard {
        public static transient volatile IpChange $ipChange;

        public String pullRefreshTextColor;
        public String pullRefreshBgColor;
    }

    public class UserCenter {
        public static transient volatile IpChange $ipChange;

        public String bgStartColor;
        public String bgEndColor;
    }

}
