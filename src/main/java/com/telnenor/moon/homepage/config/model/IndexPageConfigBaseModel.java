package com.telnenor.moon.homepage.config.model;

/**
 * Shared fields of each homepage config item; the parser drops disabled banner, section and
 * announcement items.
 */
public class IndexPageConfigBaseModel {

    //banner 标题（可为空）
    public String title;

    //banner 图片url
    public String img;

    //banner 点击跳转的地址
    public String url;

    //是否启用该子配置内容
    public boolean enable;
}
