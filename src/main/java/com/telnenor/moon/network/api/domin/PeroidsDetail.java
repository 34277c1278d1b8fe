/*
 * Plain data holder for four values: two longs starting at zero and two strings starting as null.
 * Readers of the string fields must therefore allow for null.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PeroidsDetail implements IMTOPDataObject {
    // 支付宝付款数
    private long alipayNum = 0;
    // 支付宝付款记录
    private String alipayRec = null;
    /**
     * Click count, a long that stays 0 unless setClick is called.
     */
    private long click = 0;
    // 订单支付金额
    private String earningRec = null;

    public long getAlipayNum() {
        return alipayNum;
    }

    public void setAlipayNum(long alipayNum) {
        this.alipayNum = alipayNum;
    }

    public String getAlipayRec() {
        return alipayRec;
    }

    public void setAlipayRec(String alipayRec) {
        this.alipayRec = alipayRec;
    }

    public long getClick() {
        return click;
    }

    public void setClick(long click) {
        this.click = click;
    }

    public String getEarningRec() {
        return earningRec;
    }

    public void setEarningRec(String earningRec) {
        this.earningRec = earningRec;
    }
}
