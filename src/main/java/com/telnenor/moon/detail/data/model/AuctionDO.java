/*
 * Public-field holder for an auction entry, keeping price and fee values as strings.
 */
package com.telnenor.moon.detail.data.model;

public class AuctionDO {
    public long nid;
    public String title;
    public String zkFinalPrice;
    public String tkCommFee;
    public boolean istk;
    public String pic;
}
