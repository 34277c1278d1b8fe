/* Stand-in for the maker's base-fragment module: receives the tabs of a multi-tab page. */
package com.telnenor.base.fragment.base.tabcontent;

import com.telnenor.base.fragment.base.tabcontent.model.MultiTabCateItemVo;

import java.util.List;

public interface ITabContentListener {
    void fetchTabLayoutData(List<MultiTabCateItemVo> tabList);
}
