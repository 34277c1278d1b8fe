/*
 * Plain fastjson binding target for breadcrumb actions; the status handler reads only tipsMessage
 * and the pageUrl inside props.
 */
package com.telnenor.moon.register.action.model;

import java.util.Map;

public class BulletinActionModel {
    /**
     * actionType 为 BREADCRUMB_NAVIGATE 时的数据
     * props : {"toPage":{"pageId":...,"pageUrl":...,"pageTitle":...}}
     */

    public String actionType;
    public String tipsCode;
    public String tipsMessage;
    public String actionTitle;
    public Map<String, Object> props;
}
