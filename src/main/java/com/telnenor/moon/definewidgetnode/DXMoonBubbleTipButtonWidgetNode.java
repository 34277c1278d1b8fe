/*
 * DinamicX widget node that shows a BubbleTipView built from a text and an image URL. The template
 * engine feeds attributes through onSetStringAttribute and onSetIntAttribute, each keyed by one of
 * the long constants. onClone copies those fields between nodes of this type. onCreateView builds
 * a new view from the current field values, and onRenderView pushes them onto an existing view on
 * later renders. Builder and build supply fresh, empty instances for the engine to fill.
 */
package com.telnenor.moon.definewidgetnode;

import android.content.Context;
import android.view.View;

import com.telnenor.moon.view.BubbleTipView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXMoonBubbleTipButtonWidgetNode extends DXWidgetNode {
    public static transient volatile IpChange $ipChange;
    /**
     * The attribute keys are opaque; the setters below compare against the same literal values, so
     * a key must change in both places together.
     */
    public static final long DXMOONBUBBLETIPBUTTON_GUIDEPOSITION = -2324753215204058768L;
    public static final long DXMOONBUBBLETIPBUTTON_IMAGEURL = 3520785955321526846L;
    public static final long DXMOONBUBBLETIPBUTTON_MOONBUBBLETIPBUTTON = 2019848375842417569L;
    public static final long DXMOONBUBBLETIPBUTTON_TEXT = 38178040921L;
    /**
     * Set only by the attribute setters and copied in onClone; they stay at their defaults (0 and
     * null) until the engine sets them.
     */
    private int guidePosition;
    private String imageUrl;
    private String text;

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public DXWidgetNode build(Object obj) {
        IpChange ipChange = $ipChange;
        // The argument is ignored, and each call returns a new node with empty fields.
        return ipChange instanceof IpChange ? (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, obj}) : new DXMoonBubbleTipButtonWidgetNode();
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onClone(DXWidgetNode dXWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, dXWidgetNode, new Boolean(z)});
        } else if (dXWidgetNode != null && (dXWidgetNode instanceof DXMoonBubbleTipButtonWidgetNode)) {
            // Base attributes are copied first, then the three fields of this type.
            super.onClone(dXWidgetNode, z);
            DXMoonBubbleTipButtonWidgetNode dXMoonBubbleTipButtonWidgetNode = (DXMoonBubbleTipButtonWidgetNode) dXWidgetNode;
            this.guidePosition = dXMoonBubbleTipButtonWidgetNode.guidePosition;
            this.imageUrl = dXMoonBubbleTipButtonWidgetNode.imageUrl;
            this.text = dXMoonBubbleTipButtonWidgetNode.text;
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        // text and imageUrl are read when the view is created; onRenderView passes later changes
        // of them to an existing view.
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context}) : new BubbleTipView(context, this.text, this.imageUrl);
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
            return;
        }
        // The base implementation runs first, and the bubble-specific values are applied after it.
        super.onRenderView(context, view);
        // Views of any other type are left as the base rendered them.
        if (view instanceof BubbleTipView) {
            ((BubbleTipView) view).setTipText(this.text);
            ((BubbleTipView) view).setImageUrl(this.imageUrl);
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onBindEvent(Context context, View view, long j) {
        // Adds no event handling of its own beyond the base behaviour.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(j)});
            return;
        }
        super.onBindEvent(context, view, j);
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onMeasure(int i, int i2) {
        // Sizing is left entirely to the base implementation.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }
        super.onMeasure(i, i2);
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onSetStringAttribute(long j, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetStringAttribute.(JLjava/lang/String;)V", new Object[]{this, new Long(j), str});
        } else if (j == 3520785955321526846L) {
            this.imageUrl = str;
        } else if (j == 38178040921L) {
            this.text = str;
        } else {
            // Any other key goes to the base class so shared attributes still apply.
            super.onSetStringAttribute(j, str);
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onSetIntAttribute(long j, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetIntAttribute.(JI)V", new Object[]{this, new Long(j), new Integer(i)});
        } else if (j == -2324753215204058768L) {
            this.guidePosition = i;
        } else {
            super.onSetIntAttribute(j, i);
        }
    }

    // Routes super calls by method signature hash for patched code.
    public static Object ipc$super(DXMoonBubbleTipButtonWidgetNode dXMoonBubbleTipButtonWidgetNode, String str, Object... objArr) {
        try {
            // Java allows super calls only from inside the subclass, so each case goes through a
            // private super$ helper. Numeric arguments arrive boxed and are unboxed through
            // Number.
            switch (str.hashCode()) {
                case -1775895211:
                    dXMoonBubbleTipButtonWidgetNode.super$onBindEvent((Context) objArr[0], (View) objArr[1], ((Number) objArr[2]).longValue());
                    return null;
                case -740240234:
                    dXMoonBubbleTipButtonWidgetNode.super$onSetIntAttribute(((Number) objArr[0]).longValue(), ((Number) objArr[1]).intValue());
                    return null;
                case -303753557:
                    dXMoonBubbleTipButtonWidgetNode.super$onRenderView((Context) objArr[0], (View) objArr[1]);
                    return null;
                case 650865254:
                    dXMoonBubbleTipButtonWidgetNode.super$onMeasure(((Number) objArr[0]).intValue(), ((Number) objArr[1]).intValue());
                    return null;
                case 1115049375:
                    dXMoonBubbleTipButtonWidgetNode.super$onSetStringAttribute(((Number) objArr[0]).longValue(), (String) objArr[1]);
                    return null;
                case 2119721610:
                    dXMoonBubbleTipButtonWidgetNode.super$onClone((DXWidgetNode) objArr[0], ((Boolean) objArr[1]).booleanValue());
                    return null;
                default:
                    // A signature with no matching case ends in InstantReloadException.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/telnenor/moon/definewidgetnode/DXMoonBubbleTipButtonWidgetNode"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Factory the engine can call to get a new, empty node of this type; it does the same as the
     * node's own build.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override // com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, obj}) : new DXMoonBubbleTipButtonWidgetNode();
        }
    }

    /**
     * These private helpers give ipc$super a way to reach the DXWidgetNode implementations that
     * the overrides above replace.
     */
    private void super$onBindEvent(Context context, View view, long j) {
        super.onBindEvent(context, view, j);
    }

    private void super$onSetIntAttribute(long j, int i) {
        super.onSetIntAttribute(j, i);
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

    private void super$onClone(DXWidgetNode dXWidgetNode, boolean z) {
        super.onClone(dXWidgetNode, z);
    }
}
