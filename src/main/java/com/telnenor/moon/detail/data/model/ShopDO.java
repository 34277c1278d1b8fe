/*
 * Public-field holder for a shop entry, keeping the commission rate as a string.
 */
package com.telnenor.moon.detail.data.model;

public class ShopDO {
    public String shopUrl;
    public String title;
    public String sellerId;
    public String pictUrl;
    public boolean istk;
    public String avgCommissionRate;
}
