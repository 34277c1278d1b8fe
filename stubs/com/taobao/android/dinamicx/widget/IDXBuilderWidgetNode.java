/* Stand-in for the DinamicX widget factory. */
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object param);
}
