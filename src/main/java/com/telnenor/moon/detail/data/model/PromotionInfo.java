/*
 * Carries promotion data that travels as URL-encoded JSON. It converts between the object and that
 * string form with fastjson and UTF-8 URL encoding and decoding. Both converters catch every
 * exception, print it, and return null.
 */
package com.telnenor.moon.detail.data.model;

import com.alibaba.fastjson.JSON;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class PromotionInfo {
    public String url;
    public String materialid;//物料中心物料id
    public String type;
    public String txUrl;
    public String scm;
    public String taoTokenPre;
    public String title;
    public String desc;
    public String image;
    public int freeShare;
    public long taskId;
    public String content;
    public String earning;
	public boolean hideTaoToken; // 是否隐藏口令
    /**
     * 将 encodeURIComponent（JSON.stringify(promotion)），转化成对象
     */
    public static PromotionInfo convertUrlToInfo(String moonInfo) {
        PromotionInfo promotion = null;
        try {
            // Every '%' is removed before decoding, so the decoder never sees percent escapes; it
            // still turns each '+' into a space.
            moonInfo = moonInfo.replaceAll("%","");
            String jsonInfo = URLDecoder.decode(moonInfo, "utf-8");
            promotion = JSON.parseObject(jsonInfo, PromotionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return promotion;
    }

    /**
     * 将 对象 转化成 encodeURIComponent（JSON.stringify(promotion)）
     */
    public static String convertInfoToUrl(PromotionInfo moonInfo) {
        String moonInfoStr = null;
        try {
            // URLEncoder uses form encoding, so spaces become '+', which the decoding path above
            // turns back into spaces.
            moonInfoStr = URLEncoder.encode(JSON.toJSONString(moonInfo), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return moonInfoStr;
    }
}
