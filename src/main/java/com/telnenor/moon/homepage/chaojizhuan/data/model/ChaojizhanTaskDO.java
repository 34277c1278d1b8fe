/*
 * Holds one task as parsed from the campaign responses and formats its remaining time for the list
 * row.
 */
package com.telnenor.moon.homepage.chaojizhuan.data.model;

public class ChaojizhanTaskDO {


    public double percentage;

    public String picUrl;

    public String title;

    public long remainCount;

    public String url;

    public long remainTime;

    public int leftDay;

    public int leftHour;

    public int leftMinites;

    public int status;

    public String earning;

    public String price;

    public String score;

    public long id;

    /**
     * Only non-zero parts are appended, so 1 day, 0 hours and 5 minutes gives 剩余1天5分. All three at
     * zero falls back to 剩余0天0时0分; a negative part is skipped but does not trigger that fallback.
     */
    public String getRemainTimeStr() {

        StringBuilder sb = new StringBuilder("剩余");
        if(leftDay>0){
            sb.append(leftDay).append("天");
        }
        if(leftHour>0){
            sb.append(leftHour).append("时");
        }
        if(leftMinites>0){
            sb.append(leftMinites).append("分");
        }
        if(leftDay==0 && leftHour==0 && leftMinites==0){
            sb.append("0天0时0分");
        }
        return sb.toString();
    }

}
