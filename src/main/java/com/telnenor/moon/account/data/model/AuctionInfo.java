package com.telnenor.moon.account.data.model;

/**
 * One payment of the report detail: its status and the auction's title.
 */
public class AuctionInfo {
    public int status;
    public String title;
}
