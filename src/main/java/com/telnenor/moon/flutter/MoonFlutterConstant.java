/*
 * Shared string keys for Moon's Flutter pages: keys read from the intent's url_param map, argument
 * names passed to methods, search entry values, and the page paths and class names that name a
 * Flutter page. MoonFlutterBoostActivity compares its business id with PATH_SEARCH and
 * PATH_WITHDRAWAL to pick page names and spm values, so changing those strings changes what it
 * reports.
 */
package com.telnenor.moon.flutter;

import com.android.alibaba.ip.runtime.IpChange;

public class MoonFlutterConstant {
    /**
     * When set, the class's code forwards to this IpChange, as in the other classes of this
     * package.
     */
    public static transient volatile IpChange $ipChange;
    // moon flutter 自定义参数

    public static final String BIZ_ID = "bizId";
    /**
     * Read in onCreate as a string and parsed with Boolean.parseBoolean; when true, the status-bar
     * text mode is set shortly after resume.
     */
    public static final String BRIGHTNESS_LIGHT = "brightness_light";
    /**
     * "false" makes finish() skip the exit animation; leaving it out keeps the animation.
     */
    public static final String ANIMATED = "animated";


    // method args 业务参数
    public static final String URL = "url";
    public static final String SCM = "scm";
    public static final String SPM = "spm";
    public static final String SPM_PRE = "spm-pre";
    /**
     * Read from url_param in onCreate and used as the page's spm for business ids not mapped to a
     * fixed value.
     */
    public static final String SPM_CNT = "spm-cnt";
    public static final String SPM_URL = "spm-url";
    // 搜索入口
    public static final String ARGS_FROM_PAGE = "from_page";
    /**
     * Possible values under ARGS_FROM_PAGE naming the entry point a search was opened from.
     */
    public static final String ARGS_PAGE_HOME_SEARCH = "home_search";
    public static final String ARGS_PAGE_SEARCH_INPUT = "search_input";
    public static final String ARGS_PAGE_GOODS_TITLE = "goods_title";
    public static final String ARGS_SEARCH_KEYWORD = "search_keyword";
    public static final String ARGS_SEARCH_TAB = "tab";
    public static final String ARGS_SEARCH_HINT = "search_hint";
    public static final String ARGS_SEARCH_SMART_KEYWORD = "search_smart_keyword";
    public static final String ARGS_PERSONAL_RECOMMEND_OPEN = "personal_recommend_open";
    public static final String CONTENT_TYPE = "contentType";
    public static final String BUNDLE_ID = "bundleId";


    // syntax common
    public static final String ORIGIN_URL = "origin_url";
    public static final String SHARE_SOURCE_INFO = "share_source_info";
    public static final String TAB_TYPE = "tabType";
    public static final String CONTAINER_TYPE = "containerType";
    public static final String BUCKET = "bucket";

    /**
     * Flag key kept apart from the syntax keys above it.
     */
    public static final String USE_COMMON_SYNTAX = "use_common_syntax";

    // search
    public static final String SEARCH_TYPE = "searchType";

    // 页面通用标识
    // page path
    public static final String PATH_SEARCH = "search_result";// 搜索/结果页Path
    /**
     * A second search path string; the activity's page-name mapping only checks PATH_SEARCH.
     */
    public static final String PATH_SEARCH_NEW = "searchresult_new";
    // 老搜索 dart Class Name
    public static final String SEARCH_SYNTAX_WRAPPER_PAGE = "NewSearchResultWrapperPage";
    // 新搜索
    public static final String COMMON_SYNTAX_PAGE = "common_syntax_page";
    public static final String SHARE_SYNTAX_WRAPPER_PAGE = "ShareSyntaxWrapperPage";
    // withdrawal
    public static final String PATH_WITHDRAWAL = "withDraw";
    // new common
    public static final String PAGE_CLASSNAME = "pageClassName";
    /**
     * Two distinct keys that differ only in their plural form; they are not interchangeable.
     */
    public static final String EXTEND_PARAMS = "extend_params";
    public static final String EXTEND_PARAM = "extendParam";

}
