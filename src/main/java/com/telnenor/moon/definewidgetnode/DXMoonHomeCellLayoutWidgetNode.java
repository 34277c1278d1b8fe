/*
 * Connects a template-driven widget tree to a HomeCellLayout view. Attribute setters take a cell
 * type string and cell data, keyed by long attribute ids. onClone copies both fields into another
 * node, onCreateView builds the view from them, and onRenderView pushes the current values into an
 * existing view through updateView. Every overridden method first reads the static $ipChange hook;
 * when it is set, the call is forwarded with a signature string and its arguments and the local
 * body is skipped. The static ipc$super switch and the private super$ helpers let that forwarded
 * path still reach the DXWidgetNode implementations.
 */
package com.telnenor.moon.definewidgetnode;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXMoonHomeCellLayoutWidgetNode extends DXWidgetNode {
    public static transient volatile IpChange $ipChange;
    /**
     * Attribute ids compared with the long key given to the setters. CELLDATA is matched by both
     * the object and the list setter, so either kind of value ends up in cellData.
     */
    public static final long DXMOONHOMECELLLAYOUT_CELLDATA = 1744786454846260770L;
    public static final long DXMOONHOMECELLLAYOUT_CELLTYPE = 1744786525052914250L;
    public static final long DXMOONHOMECELLLAYOUT_MOONHOMECELLLAYOUT = 8673055522281297714L;

    /**
     * Typed as Object because it may hold a JSONArray from onSetListAttribute or any value from
     * onSetObjAttribute; onCreateView and onRenderView read it as is.
     */
    private Object cellData;
    private String  cellType;


    public DXMoonHomeCellLayoutWidgetNode() {
    }
    

    /**
     * On the local path the tag argument is ignored and an empty node is returned, so its fields
     * stay null until setters or onClone fill them.
     */
    @Override
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
        return new DXMoonHomeCellLayoutWidgetNode();
    }
    

    /**
     * Copies the two cell fields only when the source is of this same class. A null or foreign
     * source leaves this node untouched and skips even the superclass clone. Fields are copied by
     * reference, so a JSONArray set on one node is shared by both.
     */
    @Override
    public void onClone(DXWidgetNode widgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, widgetNode, new Boolean(z)});
        } else if (widgetNode != null && (widgetNode instanceof DXMoonHomeCellLayoutWidgetNode)) {
            super.onClone(widgetNode, z);
            DXMoonHomeCellLayoutWidgetNode dXMoonHomeCellLayoutWidgetNode = (DXMoonHomeCellLayoutWidgetNode) widgetNode;
            this.cellData = dXMoonHomeCellLayoutWidgetNode.cellData;
            this.cellType = dXMoonHomeCellLayoutWidgetNode.cellType;
        }
    }
    

    @Override
    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }

        // The view is built from whatever cellType and cellData hold at this moment, so setters
        // must run before view creation for their values to appear in it.
        return new HomeCellLayout(context, this.cellType, this.cellData);
    }
    

    @Override
    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
            return;
        }

        super.onRenderView(context, view);
        // The cast expects every non-null view passed here to be a HomeCellLayout, as made by
        // onCreateView; any other View type would throw ClassCastException.
        if (view != null) {
            ((HomeCellLayout)view).updateView(cellType, cellData);
        }
    }

    
    @Override
    public void onBindEvent(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(j)});
            return;
        }
        super.onBindEvent(context, view, j);
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }
        super.onMeasure(i, i2);
    }
    

    /**
     * Only the CELLDATA id is handled here; every other id, CELLTYPE included, falls through to
     * the superclass.
     */
    @Override
    public void onSetObjAttribute(long j, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetObjAttribute.(JLjava/lang/Object;)V", new Object[]{this, new Long(j), obj});
        } else if (j == DXMOONHOMECELLLAYOUT_CELLDATA) {
            this.cellData = obj;
        } else {
            super.onSetObjAttribute(j, obj);
        }
    }

    
    /**
     * A list for CELLDATA replaces an object set earlier, and the reverse holds too: whichever
     * setter runs last decides the cellData value.
     */
    @Override
    public void onSetListAttribute(long j, JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetListAttribute.(JLcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, new Long(j), jSONArray});
        } else if (j == DXMOONHOMECELLLAYOUT_CELLDATA) {
            this.cellData = jSONArray;
        } else {
            super.onSetListAttribute(j, jSONArray);
        }
    }
    

    /**
     * CELLTYPE is the one string id kept locally; any other string attribute is handled by the
     * superclass.
     */
    @Override
    public void onSetStringAttribute(long j, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetStringAttribute.(JLjava/lang/String;)V", new Object[]{this, new Long(j), str});
        } else if (j == DXMOONHOMECELLLAYOUT_CELLTYPE) {
            this.cellType = str;
        } else {
            super.onSetStringAttribute(j, str);
        }
    }

    // Instant-reload hook: dispatches a super call selected by the method signature's hash
    public static Object ipc$super(DXMoonHomeCellLayoutWidgetNode node, String methodName, Object... args) {
        try {
            // Cases are selected by String.hashCode of the forwarded signature text. Each case
            // unboxes the arguments to the helper's parameter types. An unmatched hash throws
            // InstantReloadException naming the method, its hash and this class.
            switch (methodName.hashCode()) {
                case -1775895211:
                    node.super$onBindEvent((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                    return null;
                case -879570230:
                    node.super$onSetListAttribute(((Number) args[0]).longValue(), (JSONArray) args[1]);
                    return null;
                case -303753557:
                    node.super$onRenderView((Context) args[0], (View) args[1]);
                    return null;
                case 650865254:
                    node.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                    return null;
                case 1115049375:
                    node.super$onSetStringAttribute(((Number) args[0]).longValue(), (String) args[1]);
                    return null;
                case 1694530481:
                    node.super$onSetObjAttribute(((Number) args[0]).longValue(), args[1]);
                    return null;
                case 2119721610:
                    node.super$onClone((DXWidgetNode) args[0], (Boolean) args[1]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/telnenor/moon/definewidgetnode/DXMoonHomeCellLayoutWidgetNode"));
            }
        } catch (Throwable undeclared$) {
            // Any Throwable, checked exceptions included, leaves unchanged through rethrow$, so
            // this method needs no throws clause.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception be thrown without being declared. The
     * RuntimeException return type is never produced; it only allows callers to write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Factory type the framework can hold to create this node; like build, it returns an empty
     * node with no attributes set.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
            }

            return new DXMoonHomeCellLayoutWidgetNode();
        }
    }

    /**
     * Private trampolines, because Java only permits super calls inside instance methods and the
     * static ipc$super cannot make them directly.
     */
    private void super$onBindEvent(Context context, View view, long j) {
        super.onBindEvent(context, view, j);
    }

    private void super$onSetListAttribute(long j, JSONArray jSONArray) {
        super.onSetListAttribute(j, jSONArray);
    }

    private void super$onRenderView(Context context, View view) {
        super.onRenderView(context, view);
    }

    private void super$onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    private void super$onSetStringAttribute(long j, String str) {
        super.onSetStringAttribute(j, str);
    }

    private void super$onSetObjAttribute(long j, Object obj) {
        super.onSetObjAttribute(j, obj);
    }

    private void super$onClone(DXWidgetNode widgetNode, boolean z) {
        super.onClone(widgetNode, z);
    }

}
