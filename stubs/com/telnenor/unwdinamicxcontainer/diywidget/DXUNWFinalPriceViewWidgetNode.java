/* Stand-in for the maker's DinamicX container module: the custom final price widget node; the DinamicX
 * renderer is not available here, so it adds nothing to the base node. */
package com.telnenor.unwdinamicxcontainer.diywidget;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXUNWFinalPriceViewWidgetNode extends DXWidgetNode {
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object obj) {
            return new DXUNWFinalPriceViewWidgetNode();
        }
    }
}
