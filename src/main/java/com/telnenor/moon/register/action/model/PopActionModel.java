/*
 * Plain fastjson binding target for popup actions, with buttons and pages nested as public-field
 * beans. The status handler itself reads only alertCode and passes the whole model to the dialogs.
 */
package com.telnenor.moon.register.action.model;

import java.util.List;

public class PopActionModel {

    /**
     * actionType 为 POP_WINDOW_ALERT 时的数据
     */

    public String actionType;
    public String canClose;
    public String alertCode;
    public String alertMessage;
    public String actionTitle;
    /**
     * Each button may carry a target page under props.toPage, the same shape as breadcrumb props.
     */
    public List<ButtonsBean> buttons;
    /**
     * Pages listed for the popup, with the same three fields as a button's target page.
     */
    public List<PopPagesBean> popPages;

    public static class ButtonsBean {

        public String btnActionType;
        public String mainBtn;
        public String btnActionCode;
        public String btnTitle;
        public PropsBean props;

        public static class PropsBean {
            public ToPageBean toPage;

            public static class ToPageBean {

                public String pageId;
                public String pageUrl;
                public String pageTitle;
            }
        }
    }

    public static class PopPagesBean {

        public String pageId;
        public String pageUrl;
        public String pageTitle;
    }
}
