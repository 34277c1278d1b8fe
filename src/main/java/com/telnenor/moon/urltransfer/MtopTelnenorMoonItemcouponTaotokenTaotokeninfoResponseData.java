/*
 * Carries the outcome of the taotokeninfo call and the one item it describes. TaoCodeTransferImpl
 * treats status "0" as success and hands this whole object to onSuccess. Any other status,
 * including null, sends errMsg to onFailure instead. The nested TaotokenItem holds the item's
 * fields, and its numeric values are boxed Doubles, so a missing value stays null.
 */
package com.telnenor.moon.urltransfer;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData implements IMTOPDataObject {
    /**
     * Compared to "0" with equals, so "00", " 0" or null all count as failure.
     */
    private String status;
    /**
     * Passed on to onFailure when status is not "0"; it may be null, and the callback then gets
     * null.
     */
    private String errMsg;

    /**
     * Holds one TaotokenItem, not a collection.
     */
    private TaotokenItem items;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public TaotokenItem getItems() {
        return items;
    }

    public void setItems(TaotokenItem items) {
        this.items = items;
    }

    /**
     * A static nested class, so it can be built without an enclosing response. Each numeric field
     * is a boxed Double, and callers that unbox one must handle null first.
     */
    public static class TaotokenItem {
        /**
         * Kept as a String rather than a number, unlike the price and rate fields.
         */
        private String biz30day;
        private String clickUrl;
        private Double commission;
        private Double discountPrice;
        private String nid;
        private String pictUrl;
        private Double price;
        private String title;
        private String detailUrl;
        private Double tkRateDisplay;

        public String getBiz30day() {
            return biz30day;
        }

        public void setBiz30day(String biz30day) {
            this.biz30day = biz30day;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public Double getCommission() {
            return commission;
        }

        public void setCommission(Double commission) {
            this.commission = commission;
        }

        public Double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(Double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getPictUrl() {
            return pictUrl;
        }

        public void setPictUrl(String pictUrl) {
            this.pictUrl = pictUrl;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public Double getTkRateDisplay() {
            return tkRateDisplay;
        }

        public void setTkRateDisplay(Double tkRateDisplay) {
            this.tkRateDisplay = tkRateDisplay;
        }
    }
}
