/*
 * Connects a template widget tree to a JoinFavoritesLayout button. Typed setters store an item id,
 * type, url and two boolean flags keyed by long attribute ids; onClone copies them, onCreateView
 * builds the button and onRenderView refreshes an existing one. During render the checked state
 * comes from the JoinFavoritesItemIdLocalCache singleton whenever it holds the item id, so a state
 * recorded there overrides the template value. Each override first forwards to the static
 * $ipChange hook when that is set, and ipc$super with the super$ helpers gives that path access to
 * the DXWidgetNode methods.
 */
package com.telnenor.moon.definewidgetnode;

import android.content.Context;
import android.view.View;

import com.telnenor.moon.globalcache.JoinFavoritesItemIdLocalCache;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXMoonSelectionListJoinButtonWidgetNode extends DXWidgetNode {
    public static transient volatile IpChange $ipChange;
    /**
     * Attribute ids: CHECKED and SHOWGUIDE arrive through onSetIntAttribute, ITEMID, TYPE and URL
     * through onSetStringAttribute.
     */
    public static final long DXMOONSELECTIONLISTJOINBUTTON_CHECKED = 4729585112602995918L;
    public static final long DXMOONSELECTIONLISTJOINBUTTON_ITEMID = 9423706986360290L;
    public static final long DXMOONSELECTIONLISTJOINBUTTON_MOONSELECTIONLISTJOINBUTTON = -7615469273068304638L;
    public static final long DXMOONSELECTIONLISTJOINBUTTON_SHOWGUIDE = 3986222581615022776L;
    public static final long DXMOONSELECTIONLISTJOINBUTTON_TYPE = 38200462374L;
    public static final long DXMOONSELECTIONLISTJOINBUTTON_URL = 528128262;

    /**
     * Template value for the button state; onRenderView prefers a cached value for the same itemId
     * when the cache holds one.
     */
    private boolean checked;
    private String itemId; //商品id
    private boolean showGuide;
    private String type;
    private String url;

    

    public DXMoonSelectionListJoinButtonWidgetNode() {
    }

    @Override
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
        return new DXMoonSelectionListJoinButtonWidgetNode();
    }
    

    /**
     * All five fields are copied only from a non-null source of this same class; otherwise nothing
     * changes and the superclass clone is skipped too.
     */
    @Override
    public void onClone(DXWidgetNode widgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, widgetNode, new Boolean(z)});
        } else if (widgetNode != null && (widgetNode instanceof DXMoonSelectionListJoinButtonWidgetNode)) {
            super.onClone(widgetNode, z);
            DXMoonSelectionListJoinButtonWidgetNode dXMoonSelectionListJoinButtonWidgetNode = (DXMoonSelectionListJoinButtonWidgetNode) widgetNode;
            this.checked = dXMoonSelectionListJoinButtonWidgetNode.checked;
            this.itemId = dXMoonSelectionListJoinButtonWidgetNode.itemId;
            this.showGuide = dXMoonSelectionListJoinButtonWidgetNode.showGuide;
            this.type = dXMoonSelectionListJoinButtonWidgetNode.type;
            this.url = dXMoonSelectionListJoinButtonWidgetNode.url;
        }
    }
    

    @Override
    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        // Creation passes the template checked value, not the cached one; the cache is read only
        // in onRenderView, which must run before the button shows a cached state.
        return new JoinFavoritesLayout(context, Boolean.valueOf(this.checked), this.itemId, this.url, this.type);
    }
    

    @Override
    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
            return;
        }
        super.onRenderView(context, view);
        // Fields are assigned directly and setButtonBackground is then called with the resolved
        // state, so the drawn background matches checked. The cast expects a JoinFavoritesLayout
        // and throws ClassCastException on any other view.
        if (view != null) {
            JoinFavoritesLayout joinFavoritesLayout = (JoinFavoritesLayout) view;
            joinFavoritesLayout.itemId = this.itemId;
            // The cache returns checked as text. Boolean.parseBoolean gives true only for "true"
            // in any letter case, so a cached "TRUE" yields true while "yes" or null yields false,
            // even when the template said checked.
            if (JoinFavoritesItemIdLocalCache.getInstance().containItemId(this.itemId)) {
                joinFavoritesLayout.checked = Boolean.parseBoolean(JoinFavoritesItemIdLocalCache.getInstance().getCheckedFromItemId(this.itemId));
            } else {
                joinFavoritesLayout.checked = this.checked;
            }
            // Only itemId, checked and url are refreshed here; type keeps the value passed at
            // creation.
            joinFavoritesLayout.url = this.url;
            joinFavoritesLayout.setButtonBackground(joinFavoritesLayout.checked);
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
     * Three string ids are kept locally; any id not matched is passed on to the superclass.
     */
    @Override
    public void onSetStringAttribute(long j, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetStringAttribute.(JLjava/lang/String;)V", new Object[]{this, new Long(j), str});
        } else if (j == DXMOONSELECTIONLISTJOINBUTTON_ITEMID) {
            this.itemId = str;
        } else if (j == DXMOONSELECTIONLISTJOINBUTTON_TYPE) {
            this.type = str;
        } else if (j == DXMOONSELECTIONLISTJOINBUTTON_URL) {
            this.url = str;
        } else {
            super.onSetStringAttribute(j, str);
        }
    }

    
    /**
     * The two boolean attributes arrive as ints; any other id is passed on to the superclass
     * unchanged.
     */
    @Override
    public void onSetIntAttribute(long j, int i) {
        IpChange ipChange = $ipChange;
        // Any non-zero int counts as true: 1 or -5 give true, 0 gives false. Only one branch runs
        // per call, so sharing value is harmless.
        boolean value = true;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetIntAttribute.(JI)V", new Object[]{this, new Long(j), new Integer(i)});
        } else if (j == DXMOONSELECTIONLISTJOINBUTTON_CHECKED) {
            if (i == 0) {
                value = false;
            }
            this.checked = value;
        } else if (j == DXMOONSELECTIONLISTJOINBUTTON_SHOWGUIDE) {
            if (i == 0) {
                value = false;
            }
            this.showGuide = value;
        } else {
            super.onSetIntAttribute(j, i);
        }
    }

    // Instant-reload hook: dispatches a super call selected by the method signature's hash
    public static Object ipc$super(DXMoonSelectionListJoinButtonWidgetNode node, String methodName, Object... args) {
        try {
            // The case set matches the super$ helpers below; a forwarded signature whose hash has
            // no case throws InstantReloadException.
            switch (methodName.hashCode()) {
                case -1775895211:
                    node.super$onBindEvent((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                    return null;
                case -740240234:
                    node.super$onSetIntAttribute(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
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
                case 2119721610:
                    node.super$onClone((DXWidgetNode) args[0], (Boolean) args[1]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/telnenor/moon/definewidgetnode/DXMoonSelectionListJoinButtonWidgetNode"));
            }
        } catch (Throwable undeclared$) {
            // Any Throwable, checked or not, is rethrown unchanged through rethrow$ without a
            // throws clause.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception escape undeclared; the RuntimeException
     * return value never exists and only allows callers to write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Factory type the framework can hold to create this node; it returns an empty node whose
     * flags start false and strings null.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        public Builder() {
        }

        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
            }
            return new DXMoonSelectionListJoinButtonWidgetNode();
        }
    }

    /**
     * Private trampolines so the static ipc$super can reach superclass methods, which Java only
     * lets instance code call through super.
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

    private void super$onClone(DXWidgetNode widgetNode, boolean z) {
        super.onClone(widgetNode, z);
    }

}
