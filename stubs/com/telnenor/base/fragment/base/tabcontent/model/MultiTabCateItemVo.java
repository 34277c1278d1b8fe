/* Stand-in for the maker's base-fragment module: one tab of a multi-tab page. */
package com.telnenor.base.fragment.base.tabcontent.model;

public class MultiTabCateItemVo {
    public String title;
    public String url;
    public String cateId;
    public String contentQuery;
    public String selectIcon;
    public String unSelectIcon;
    public String textSelectedColor;
    public String textUnSelectedColor;
    public boolean isSelected;

    public String getName() {
        return title;
    }
}
