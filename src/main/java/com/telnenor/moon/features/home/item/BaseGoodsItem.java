package com.telnenor.moon.features.home.item;

/**
 * One product shown in a home row: picture, link, prices and commission rates.
 */
public class BaseGoodsItem {
    public String pic;
    public String url;
    public String price;
    public String couponAmount;
    public String priceAfterCoupon;
    public String tkCommissionAmount;
    public String itemId;
    public String lensId;
    public HTkRate normalHighTkRate;
    /**
     * Null when the product came without a "promotionModel".
     */
    public PromotionModel promotionModel;

    /**
     * The product as reported in exposure tracking: its item id.
     */
    @Override
    public String toString() {
        return itemId;
    }

    /**
     * The normal and the raised commission rate, as percent strings.
     */
    public static class HTkRate {
        public String etaoCommissionRate;
        public String highCommissionRate;
    }
}
