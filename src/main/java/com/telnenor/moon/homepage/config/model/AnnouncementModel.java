package com.telnenor.moon.homepage.config.model;

/**
 * 通告栏
 */

public class AnnouncementModel extends IndexPageConfigBaseModel {

    //主题
    public String subTitle;
}
