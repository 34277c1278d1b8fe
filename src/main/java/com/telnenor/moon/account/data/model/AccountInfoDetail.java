package com.telnenor.moon.account.data.model;

/**
 * One day's figures on a page of the report pager: the paid commission, the estimated earning,
 * clicks and payments. The first two are amounts as text.
 */
public class AccountInfoDetail {
    public String todayAlipayCommission;
    public String todayRec;
    public long clickNum;
    public long alipayNum;
}
