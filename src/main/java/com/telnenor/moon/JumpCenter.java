package com.telnenor.moon;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnenor.moon.model.JumpCenterData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 跳转中心 Jump Center This is a helper class for the joint venture jump
 * function, including the H5 addresses for each build mode
 */
public class JumpCenter {
    public static final String SCHEME_HTTPS = "https";

    public static final String SCHEME_HTTP = "http";

    public static final String SCHEME_H5 = "h5";

    public static final String SCHEME_NATIVE = "moon";

    private static JumpCenter instance;

    /**
     * Static, but filled only by the private constructor, so it stays null until getInstance()
     * first runs; getCenterDate relies on that having happened.
     */
    private static ArrayList<JumpCenterData> jumpList;

    private JumpCenter() {
        Type type = new TypeToken<ArrayList<JumpCenterData>>() {
        }.getType();

        jumpList =
                new Gson()
                        .fromJson(
                                "[\n    {\n        \"jumpUrl\":\"h5://guide\",\n        \"dailyH5Url\":\"http://wapp.m.market.example/app/userGuide.html?host=h5.m.market.example\",\n        \"prevH5Url\":\"http://wapp.m.market.example/app/userGuide.html?host=h5.m.market.example\",\n        \"onlineH5Ulr\":\"http://h5.m.market.example/app/userGuide.html\"\n    },\n    {\n        \"jumpUrl\":\"h5://help\",\n        \"dailyH5Url\":\"http://www.market.example/go/rgn/league/leagueguide.php\",\n        \"prevH5Url\":\"http://www.market.example/go/rgn/league/leagueguide.php\",\n        \"onlineH5Ulr\":\"http://www.market.example/go/rgn/league/leagueguide.php\"\n    },\n    {\n        \"jumpUrl\":\"moon://about\"\n    },\n    {\n        \"jumpUrl\":\"moon://withdraw\"\n    },\n    {\n        \"jumpUrl\":\"h5://promotion\",\n        \"dailyH5Url\":\"http://wapp.m.market.example/app/promotion.html?systype=waptest\",\n        \"prevH5Url\":\"http://wapp.m.market.example/app/promotion.html?systype=wapa\",\n        \"onlineH5Ulr\":\"http://h5.m.market.example/app/promotion.html\"\n    },\n]",
                                type);
    }

    /**
     * Builds the instance lazily on first call without locking, so first calls should come from
     * one thread.
     */
    public static JumpCenter getInstance() {
        if (instance == null) {
            instance = new JumpCenter();
        }

        return instance;
    }

    /**
     * Jump core function
     * 
     * @param activity
     * @param url 1, moon: // domain /args. 2, h5: // domain /args. 3, http: //
     */
    public void jump(Activity activity, String url) {
        jump(activity, url, null, null);
    }
    
    /**
     * Jump core function
     * 
     * @param activity
     * @param url   1, moon: // domain /args. 2, h5: // domain /args. 3, http: //
     * @param extraMap
     */
    public void jump(Activity activity, String url, Map<String, String> extraMap) {
        jump(activity, url, null, extraMap);
    }

    /**
     * Jump core function
     * 
     * @param activity
     * @param url   1, moon: // domain /args. 2, h5: // domain /args. 3, http: //
     * @param extra
     */
    public void jump(Activity activity, String url, Bundle extra) {
        jump(activity, url, extra, null);
    }

    /**
     * Jump core function
     * 
     * @param activity
     * @param url   1, moon: // domain /args. 2, h5: // domain /args. 3, http: //
     * @param extra
     * @param extraMap parameters appended to the query of h5 and http(s) urls
     */
    public void jump(Activity activity, String url, Bundle extra, Map<String, String> extraMap) {
        // Uri.parse does not reject malformed text; a url with no scheme yields a null scheme and
        // the jump is dropped silently below.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        JumpCenterData data = null;

        if (scheme == null)
            return;

        switch (scheme) {
            case SCHEME_HTTP:
            case SCHEME_HTTPS:

                // addParamToUrl also writes the url's own query pairs into extraMap, so the
                // caller's map is changed by this call.
                if (extraMap != null)
                    url = JumpUtils.addParamToUrl(url, extraMap);

                JumpUtils.jump(activity, url, extra);
                break;
            case SCHEME_H5:
                data = getCenterDate(url);

                if (data == null) {
                    throw new IllegalArgumentException("Uri format error!");
                }

                String h5Url = "";

                // 0: daily build, 1: pre-release build, otherwise online
                if (MoonApplication.getBuildMode() == 0) {
                    h5Url = data.getDailyH5Url();
                } else if (MoonApplication.getBuildMode() == 1) {
                    h5Url = data.getPrevH5Url();
                } else {
                    h5Url = data.getOnlineH5Url();
                }

                if (extraMap != null)
                    h5Url = JumpUtils.addParamToUrl(h5Url, extraMap);
                
                JumpUtils.jump(activity, h5Url, extra);
                break;
            case SCHEME_NATIVE:

                // Falls through into default, which only breaks, so the result is the same as
                // breaking here.
                JumpUtils.jump(activity, url, extra);
            default:
                break;
        }
    }

    /**
     * Returns null for an empty url or when no entry's jumpUrl equals it.
     */
    private JumpCenterData getCenterDate(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (JumpCenterData data : jumpList) {
                if (data != null && url.equalsIgnoreCase(data.getJumpUrl()))
                    return data;
            }
        }

        return null;
    }

}
