/*
 * A holder for the products of a search result page. Every value, prices and counts included, is
 * kept as text, and nothing here parses, checks or formats it. Each getter returns its public
 * field exactly as it was set.
 */
package com.telnenor.moon.features.search;

/**
 * The search result page's answer; each product of the result list is a SearchItem (fields named
 * as the answer's keys).
 */
public class SearchResponse {

    /**
     * All of its fields are public and mutable, so whoever fills an item can assign them directly
     * as well as read them through the getters.
     */
    public static class SearchItem {
        public String itemUrl;
        public String itemTitle;
        public String titleIconUrl;
        public String primaryPic;
        public String price;
        public String priceAfterCoupon;
        public String couponAmount;
        public String commission;
        public String monthSellCount;

        public String getItemUrl() {
            return itemUrl;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public String getTitleIconUrl() {
            return titleIconUrl;
        }

        public String getPrimaryPic() {
            return primaryPic;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceAfterCoupon() {
            return priceAfterCoupon;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getCommission() {
            return commission;
        }

        public String getMonthSellCount() {
            return monthSellCount;
        }
    }
}
