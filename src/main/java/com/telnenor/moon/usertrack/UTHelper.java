/*
 * Each nested class fixes one page name, or takes it from the caller, and turns a button or
 * exposure event into BaseUTHelper.sendControlHit. Each hit carries a control name and, where the
 * event carries one, an argument map built by args. getAllActiveABInfo is separate from the hits:
 * it reads the A/B results file and gathers experiment ids.
 */
package com.telnenor.moon.usertrack;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnenor.moon.MoonApplication;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.google.gson.Gson;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Control hits of the app's pages, grouped by page. Every hit goes to the default UT tracker.
 */
public class UTHelper extends BaseUTHelper {

    /**
     * Where the A/B pipeline keeps its last result per experiment (WhaleSharkStore).
     */
    private static final String AB_RESULTS_PREFS = "whaleshark_ab_results";

    /**
     * A hit on the page that is current for the tracker.
     */
    public static void sendControlHit(String arg) {
        // The page is read from the tracker at call time, so the hit is filed under whichever page
        // last appeared, for example a BaseFragment that has just resumed.
        sendControlHit(UTAnalytics.getInstance().getDefaultTracker().getCurrentPageName(), arg);
    }

    /**
     * The ids of the experiments stored by the A/B pipeline, comma-separated; empty when there are
     * none.
     */
    public static String getAllActiveABInfo() {
        // If the application context is not set yet, this returns the same empty string as "no
        // experiments" instead of throwing.
        if (MoonApplication.context == null) {
            return "";
        }
        SharedPreferences prefs = MoonApplication.context.getSharedPreferences(AB_RESULTS_PREFS, Context.MODE_PRIVATE);
        // The LinkedHashSet removes ids repeated across entries and keeps first-seen order;
        // entries listing "a","b" and "b","c" give "a,b,c".
        Set<String> experimentIds = new LinkedHashSet<>();
        Gson gson = new Gson();
        // Only string values can hold the JSON form, so values of any other type stored in this
        // file are skipped.
        for (Object value : prefs.getAll().values()) {
            if (!(value instanceof String)) {
                continue;
            }
            // The catch sits inside the loop, so a malformed entry, which makes Gson throw a
            // RuntimeException, loses only that entry and not the ids gathered from the others.
            try {
                WhaleSharkABResult result = gson.fromJson((String) value, WhaleSharkABResult.class);
                if (result == null || result.getShuntResultList() == null) {
                    continue;
                }
                for (WhaleSharkABResult.ShuntResult shuntResult : result.getShuntResultList()) {
                    if (shuntResult != null && !TextUtils.isEmpty(shuntResult.getExperimentId())) {
                        experimentIds.add(shuntResult.getExperimentId());
                    }
                }
            } catch (RuntimeException e) {
                // an unreadable entry is skipped
            }
        }
        // An empty set joins to "", which matches the early return above.
        return TextUtils.join(",", experimentIds);
    }

    /**
     * Builds a map from alternating keys and values; with an odd count the last key is dropped, so
     * args("a","1","b") gives {a=1}. A repeated key keeps its last value.
     */
    private static Map<String, String> args(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Search-page hits; the ones that carry a query word all send it under the key "query".
     */
    public static class SearchInput {
        private static final String PAGE = "Page_SearchActivation";

        public static void exposeTrack(String name, Map<String, String> params) {
            sendControlHit(PAGE, name, params);
        }

        public static void clickSearch(String query) {
            sendControlHit(PAGE, "search", args("query", query));
        }

        public static void clickHintSearch(String hint) {
            sendControlHit(PAGE, "hintSearch", args("query", hint));
        }

        public static void clickBack() {
            sendControlHit(PAGE, "back");
        }

        public static void clickRealtimeSug(String word) {
            sendControlHit(PAGE, "realtimeSug", args("query", word));
        }

        public static void clickRealtimeSugShow() {
            sendControlHit(PAGE, "realtimeSugShow");
        }

        public static void clickRealtimeSugHide() {
            sendControlHit(PAGE, "realtimeSugHide");
        }

        public static void clickClearHistory() {
            sendControlHit(PAGE, "clearHistory");
        }

        public static void clickRecoQuery(String word) {
            sendControlHit(PAGE, "recoQuery", args("query", word));
        }

        public static void searchHistoryQuery(String word) {
            sendControlHit(PAGE, "historyQuery", args("query", word));
        }

        public static void searchHistoryMoreClick() {
            sendControlHit(PAGE, "historyMore");
        }

        public static void GuessYouLikeClick(String title) {
            sendControlHit(PAGE, "guessYouLike", args("query", title));
        }

        public static void GotoSearchResult(String fromBlock, String query, String stype, String pos) {
            // This is the only search hit with several arguments: the block it came from, the
            // query, the search type and the position, all passed as text.
            sendControlHit(PAGE, "gotoSearchResult",
                    args("from_block", fromBlock, "query", query, "stype", stype, "pos", pos));
        }

        public static void DXBannerShow() {
            sendControlHit(PAGE, "DXBannerShow");
        }
    }

    /**
     * Home-page hits on Page_Home.
     */
    public static class HomePage {
        private static final String PAGE = "Page_Home";

        public static void showHomePage() {
            sendControlHit(PAGE, "showHomePage");
        }

        public static void hiddenHomePage() {
            sendControlHit(PAGE, "hiddenHomePage");
        }

        public static void clickScanBtnTrack() {
            sendControlHit(PAGE, "scan");
        }

        public static void clickSearchBtnTrack(String keyword) {
            sendControlHit(PAGE, "search", args("query", keyword));
        }

        public static void clickBannerItem(int index, String url, String imgUrl) {
            // The banner index is turned into text because the hit arguments are a map of strings.
            sendControlHit(PAGE, "banner", args("index", String.valueOf(index), "url", url, "imgUrl", imgUrl));
        }

        public static void clickCommissionItem(String itemId, String lensId, int index, String url) {
            sendControlHit(PAGE, "commissionItem",
                    args("itemId", itemId, "lensId", lensId, "index", String.valueOf(index), "url", url));
        }

        public static void clickCommissionUnlock() {
            sendControlHit(PAGE, "commissionUnlock");
        }

        public static void clickCommissionMore() {
            sendControlHit(PAGE, "commissionMore");
        }

        /**
         * The caller picks the control name and one key-value argument, so any home control not
         * listed above can be reported here.
         */
        public static void trackControlClick(String key, String value, String controlName) {
            sendControlHit(PAGE, controlName, args(key, value));
        }
    }

    /**
     * Same shape as HomePage.trackControlClick, but filed under the distribute-center page.
     */
    public static class DistributeCenterPage {
        private static final String PAGE = "Page_DistributeCenter";

        public static void trackControlClick(String key, String value, String controlName) {
            sendControlHit(PAGE, controlName, args(key, value));
        }
    }

    /**
     * The page comes from the caller here, except in joinClickTrack, which always reports on
     * Page_Selection.
     */
    public static class SelectionList {
        public static void exposeTrack(String page, Map<String, String> params) {
            sendControlHit(page, "expose", params);
        }

        public static void buttonClickTrack(String page, String button, Map<String, String> params) {
            sendControlHit(page, button, params);
        }

        public static void joinClickTrack(Map<String, String> params) {
            sendControlHit("Page_Selection", "joinSelection", params);
        }
    }

    /**
     * Both methods send the same hit; only the control name passed in tells them apart.
     */
    public static class UserGrowthDialog {
        private static final String PAGE = "Page_UserGrowth";

        public static void homeClick(String controlName) {
            sendControlHit(PAGE, controlName);
        }

        public static void userGrowthClick(String controlName) {
            sendControlHit(PAGE, controlName);
        }
    }

    public static class UserPreferenceDialog {
        private static final String PAGE = "Page_UserPreference";

        public static void clickBtnSet(Map<String, String> params) {
            sendControlHit(PAGE, "set", params);
        }

        public static void clickBtnSkip() {
            sendControlHit(PAGE, "skip");
        }
    }

    /**
     * Share-page hits; the three share methods differ only in the control name.
     */
    public static class ShareFlutterPage {
        private static final String PAGE = "Page_ShareGoods";

        public static void clickWechatCodeShare(Map<String, String> params) {
            sendControlHit(PAGE, "wechatCodeShare", params);
        }

        public static void clickQqCodeShare(Map<String, String> params) {
            sendControlHit(PAGE, "qqCodeShare", params);
        }

        public static void clickWeiboCodeShare(Map<String, String> params) {
            sendControlHit(PAGE, "weiboCodeShare", params);
        }

        public static void clickTaoCodeErrorConfirm() {
            sendControlHit(PAGE, "taoCodeErrorConfirm");
        }
    }

    /**
     * Billboard-page hits; only the item click carries the chosen category name.
     */
    public static class Billboard {
        private static final String PAGE = "Page_Billboard";

        public static void clickTabCateMore() {
            sendControlHit(PAGE, "tabCateMore");
        }

        public static void clickTabCateMoreItem(String name) {
            sendControlHit(PAGE, "tabCateMoreItem", args("name", name));
        }
    }
}
