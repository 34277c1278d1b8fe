/*
 * Holds a fixed JSON array of jump entries with the same keys as the fields of JumpCenterData.
 */
package com.telnenor.moon.model;

public class JumpCenterJson {

    public static final String json = "[\n" +
            "    {\n" +
            "        \"jumpUrl\":\"h5://guide\",\n" +
            "        \"dailyH5Url\":\"http://test.mobile.example/guideapp/userGuide.html?host=h5.mobile.example\",\n" +
            "        \"prevH5Url\":\"http://test.mobile.example/guideapp/userGuide.html?host=h5.mobile.example\",\n" +
            "        \"onlineH5Ulr\":\"http://h5.mobile.example/guideapp/userGuide.html\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"jumpUrl\":\"h5://help\",\n" +
            "        \"dailyH5Url\":\"http://www.portal.example/go/rgn/union/leagueguide.php\",\n" +
            "        \"prevH5Url\":\"http://www.portal.example/go/rgn/union/leagueguide.php\",\n" +
            "        \"onlineH5Ulr\":\"http://www.portal.example/go/rgn/union/leagueguide.php\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"jumpUrl\":\"moon://about\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"jumpUrl\":\"moon://withdraw\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"jumpUrl\":\"h5://promotion\",\n" +
            "        \"dailyH5Url\":\"http://test.mobile.example/guideapp/promotion.html?systype=waptest\",\n" +
            "        \"prevH5Url\":\"http://test.mobile.example/guideapp/promotion.html?systype=wapa\",\n" +
            "        \"onlineH5Ulr\":\"http://h5.mobile.example/guideapp/promotion.html\"\n" +
            "    },\n" +
            "]";
}
