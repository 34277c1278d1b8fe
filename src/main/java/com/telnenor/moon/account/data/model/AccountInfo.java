package com.telnenor.moon.account.data.model;

/**
 * The earnings report summary, filled by fastjson from the report index reply. Amounts are text:
 * total (numeric), this and last month's earnings, and the flat today/yesterday figures that
 * buildDetailInfo turns into the two pages of the day pager.
 */
public class AccountInfo {
    public String total;
    public String thisMonthRec;
    public String lastMonthRec;

    public String todayAlipayCommission;
    public String todayRec;
    public long todayClickNum;
    public long todayAlipayNum;
    public String yesterdayAlipayCommission;
    public String yesterdayRec;
    public long yesterdayClickNum;
    public long yesterdayAlipayNum;

    public AccountInfoDetail todayDetailInfo;
    public AccountInfoDetail yesterdayDetailInfo;

    /**
     * Sets this object's todayDetailInfo and yesterdayDetailInfo from the flat figures of info.
     */
    public void buildDetailInfo(AccountInfo info) {
        AccountInfoDetail today = new AccountInfoDetail();
        today.todayAlipayCommission = info.todayAlipayCommission;
        today.todayRec = info.todayRec;
        today.clickNum = info.todayClickNum;
        today.alipayNum = info.todayAlipayNum;
        todayDetailInfo = today;

        AccountInfoDetail yesterday = new AccountInfoDetail();
        yesterday.todayAlipayCommission = info.yesterdayAlipayCommission;
        yesterday.todayRec = info.yesterdayRec;
        yesterday.clickNum = info.yesterdayClickNum;
        yesterday.alipayNum = info.yesterdayAlipayNum;
        yesterdayDetailInfo = yesterday;
    }
}
