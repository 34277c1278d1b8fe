package com.telnenor.moon.homepage.config.model;

/**
 * 板块信息
 */

public class SectionModel extends IndexPageConfigBaseModel {

    //板块ID（唯一标识）
    public int id;
}
