/* Stand-in for the maker's base-fragment module: receives the parts of a rendered DX page. */
package com.telnenor.base.fragment.presenter;

import android.view.View;

import com.telnenor.unwdinamicxcontainer.model.dxcengine.TabModel;

import java.util.List;

public interface IDXPageRenderListener {
    void getDXView(View view);

    void getDXCView(View dxcView);

    void getNavigationBarData(String jsonData);

    void getMultiTabData(List<TabModel> list);
}
