/*
 * Holds the parsed home page configuration as four lists: announcements, banners, sections, and
 * placeholder groups in which each element is itself a list of items. IndexPageConfigParser fills
 * it and replaces whole lists per config block.
 */
package com.telnenor.moon.homepage.config.model;

import com.telnenor.moon.configcenter.parser.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页配置数据列表
 */

public class IndexPageConfigModel extends BaseModel {

    //通告数据列表
    public List<AnnouncementModel> announcements;

    //轮播列表数据列表信息
    public List<IndexPageConfigBaseModel> bannerConfigs;

    //板块数据列表
    public List<SectionModel> sectionModelConfigs;

    //占位区域 数据列表
    public List<List<IndexPageConfigBaseModel>> thirdModelConfigs;


    /**
     * Every list starts empty, so a config with no block of a given type leaves that list empty
     * rather than null; the parser only assigns a list when it meets a matching type.
     */
    public IndexPageConfigModel() {
        announcements = new ArrayList<AnnouncementModel>();
        bannerConfigs = new ArrayList<IndexPageConfigBaseModel>();
        sectionModelConfigs = new ArrayList<SectionModel>();
        thirdModelConfigs = new ArrayList<List<IndexPageConfigBaseModel>>();
    }
}
