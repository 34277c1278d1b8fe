/*
 * Runs the ranking page as a tabbed fragment in the bottom navigation. The adapter callback builds
 * one BillboardCateFragment per tab, and a choose button opens a HomeTabCategoryPanel that lists
 * every tab. showDialog hides the tab bar, shows the quick label and turns the icon. The panel's
 * dismiss listener turns the icon back and calls resetTabTopViews to undo those changes. Picking a
 * panel item selects the tab at the same position. willBeDisplayed and willBeHidden report the
 * page's visibility to tracking, and willBeDisplayed also posts a BillboardShowEvent.
 */
package com.telnenor.union.app.billboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.base.fragment.base.tabcontent.ITabContentListener;
import com.telnenor.base.fragment.base.tabcontent.MultiTabCateFragment;
import com.telnenor.base.fragment.base.tabcontent.MultiTabFragment;
import com.telnenor.base.fragment.base.tabcontent.adapter.MultiTabAdapter;
import com.telnenor.base.fragment.base.tabcontent.model.MultiTabCateItemVo;
import com.telnenor.base.fragment.base.tabcontent.view.RoundFrameLayout;
import com.telnenor.moon.R;
import com.telnenor.moon.features.home.adapter.HomeTopTabGridAdapter;
import com.telnenor.moon.features.home.view.HomeTabCategoryPanel;
import com.telnenor.moon.ui.IBottomNavFragment;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.SpmProcessor;
import com.telnenor.moon.utils.UnionLensUtil;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 排行榜
 */
public class BillboardFragment extends MultiTabFragment implements IBottomNavFragment {
    /**
     * Checked first by most methods here: `instanceof` is false for null, so the method's own body
     * runs while this is unset. Once it is set, the call is handed over as a signature string and
     * an argument array, and whatever it returns replaces the body's result.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Turned 180 degrees by showDialog and turned back by the same amount on dismiss, so opening
     * and closing keep it level.
     */
    public ImageView ivChooseIcon;
    private FrameLayout flTabChoose;
    private View ivChooseLeftBg;
    private TextView tvChooseQuick;
    private RoundFrameLayout roundContentContainer;
    /**
     * Assigned in initView; the click, dismiss, item and tab-data handlers all dereference it, so
     * they rely on initView having run first.
     */
    public HomeTabCategoryPanel panel = null;

    public static MultiTabFragment newInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MultiTabFragment) ipChange.ipc$dispatch("newInstance.()Lcom/telnenor/base/fragment/base/tabcontent/MultiTabFragment;", new Object[0]);
        }
        return new BillboardFragment();
    }

    @Override
    public View getInflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("getInflateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, inflater, container}) : inflater.inflate(R.layout.bx, container, false);
    }

    @Override
    public void initView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Uses the same page name and spm that willBeHidden and willBeDisplayed report.
        setUTPageNameAndSpm("Page_Billboard", "a21wq.b18203218");
        super.initView(view);
        this.flTabChoose = (FrameLayout) view.findViewById(R.id.n_);
        this.ivChooseIcon = (ImageView) view.findViewById(R.id.rd);
        this.ivChooseLeftBg = view.findViewById(R.id.re);
        this.tvChooseQuick = (TextView) view.findViewById(R.id.a5b);
        this.roundContentContainer = (RoundFrameLayout) view.findViewById(R.id.yu);
        // Only the two top corners get the dy radius; the bottom corners stay square.
        this.roundContentContainer.setCornerRadiusRadius(getResources().getDimensionPixelOffset(R.dimen.dy), getResources().getDimensionPixelOffset(R.dimen.dy), 0.0f, 0.0f);
        // Starts selected, which is the resting state that resetTabTopViews restores after the
        // panel closes.
        this.flTabChoose.setSelected(true);
        this.flTabChoose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                List<MultiTabCateItemVo> list = BillboardFragment.this.mTabList;
                // Does nothing until the tab list has data, so the panel never opens empty.
                if (list != null && !list.isEmpty()) {
                    // If the panel is already open, it is toggled against the tab bar; otherwise
                    // showDialog sets up the header and opens it.
                    if (BillboardFragment.this.panel.isExpanding()) {
                        BillboardFragment.this.panel.toggle(BillboardFragment.this.boardTabLayout, 0);
                    } else {
                        BillboardFragment.this.showDialog();
                    }
                }
            }
        });
        this.panel = new HomeTabCategoryPanel(getActivity());
        this.panel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.widget.PopupWindow.OnDismissListener
            public void onDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});
                    return;
                }
                // Undoes every header change made in showDialog: the icon turns back by -180 and
                // the tab bar, label and background are restored.
                BillboardFragment.this.ivChooseIcon.animate().rotationBy(-180.0f).start();
                BillboardFragment.this.resetTabTopViews();
            }
        });
        this.panel.setOnItemClickListener(new HomeTopTabGridAdapter.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.telnenor.moon.features.home.adapter.HomeTopTabGridAdapter.OnItemClickListener
            public void onItemClick(int position) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onItemClick.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                // The tracking call reads the tab name only when the position lies inside
                // mTabList. The tab at that position in boardTabLayout is then selected, which
                // switches the page shown.
                if (BillboardFragment.this.mTabList.size() > position) {
                    UTHelper.Billboard.clickTabCateMoreItem(BillboardFragment.this.mTabList.get(position).getName());
                }
                BillboardFragment.this.boardTabLayout.getTabAt(position).select();
            }
        });
        setTabContentListener(new ITabContentListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.telnenor.base.fragment.base.tabcontent.ITabContentListener
            public void fetchTabLayoutData(List<MultiTabCateItemVo> tabList) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("fetchTabLayoutData.(Ljava/util/List;)V", new Object[]{this, tabList});
                    return;
                }
                // onItemClick treats a grid position as an index into both mTabList and
                // boardTabLayout, so the panel is filled with the same tab list.
                BillboardFragment.this.panel.initData(tabList);
            }
        });
    }

    public void showDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showDialog.()V", new Object[]{this});
            return;
        }
        this.ivChooseIcon.animate().rotationBy(180.0f).start();
        // INVISIBLE, so the tab bar keeps its space and the panel can still anchor to it.
        this.boardTabLayout.setVisibility(View.INVISIBLE);
        this.tvChooseQuick.setVisibility(View.VISIBLE);
        this.ivChooseLeftBg.setVisibility(View.GONE);
        this.flTabChoose.setSelected(false);
        // Gives the panel the index of the open tab, so the list reflects the current choice.
        this.panel.setCurrentPosition(this.currentTabPosition);
        // The panel fills the space left below the header. Its height is the p9 view's measured
        // height minus the dz and e0 dimensions minus dxTopLayout's height. For example, 2000 −
        // 150 − 120 − 300 = 1430 px. It relies on those views having been measured; an unmeasured
        // view counts as 0.
        this.panel.setHeight(((getActivity().findViewById(R.id.p9).getMeasuredHeight() - getActivity().getResources().getDimensionPixelSize(R.dimen.dz)) - getActivity().getResources().getDimensionPixelSize(R.dimen.e0)) - this.dxTopLayout.getMeasuredHeight());
        this.panel.toggle(this.boardTabLayout, 0);
        UTHelper.Billboard.clickTabCateMore();
    }

    /**
     * Exact inverse of showDialog's visibility and selection changes; the panel's dismiss listener
     * calls it.
     */
    public void resetTabTopViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("resetTabTopViews.()V", new Object[]{this});
            return;
        }
        this.boardTabLayout.setVisibility(View.VISIBLE);
        this.tvChooseQuick.setVisibility(View.GONE);
        this.ivChooseLeftBg.setVisibility(View.VISIBLE);
        this.flTabChoose.setSelected(true);
    }

    @Override // com.telnenor.base.fragment.base.tabcontent.MultiTabFragment
    public MultiTabAdapter.MultiFragmentCallBack getInitMultiFragmentCallBack() {
        IpChange ipChange = $ipChange;
        // The adapter calls newFragment for each tab. It passes through the position, url, cateId
        // and contentQuery unchanged to build a BillboardCateFragment page.
        return ipChange instanceof IpChange ? (MultiTabAdapter.MultiFragmentCallBack) ipChange.ipc$dispatch("getInitMultiFragmentCallBack.()Lcom/telnenor/base/fragment/base/tabcontent/adapter/MultiTabAdapter$MultiFragmentCallBack;", new Object[]{this}) : new MultiTabAdapter.MultiFragmentCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override // com.telnenor.base.fragment.base.tabcontent.adapter.MultiTabAdapter.MultiFragmentCallBack
            public MultiTabCateFragment newFragment(int position, String url, String cateId, String contentQuery) {
                IpChange ipChange = $ipChange;
                return ipChange instanceof IpChange ? (MultiTabCateFragment) ipChange.ipc$dispatch("newFragment.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/telnenor/base/fragment/base/tabcontent/MultiTabCateFragment;", new Object[]{this, new Integer(position), url, cateId, contentQuery}) : BillboardCateFragment.newInstance(position, url, cateId, contentQuery);
            }
        };
    }

    @Override // com.telnenor.moon.ui.IBottomNavFragment
    public void willBeDisplayed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("willBeDisplayed.()V", new Object[]{this});
            return;
        }
        // Subscribers on the default EventBus get a fresh BillboardShowEvent, whose willShow is
        // true, each time this tab comes into view.
        EventBus.getDefault().post(new BillboardShowEvent());
        UTHelper.sendControlHit("Page_Billboard", "showBillboard");
        // A new prepvid is generated for every display, before the page-appear hit is sent.
        UnionLensUtil.generatePrepvid();
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(getActivity(), "Page_Billboard");
    }

    @Override // com.telnenor.moon.ui.IBottomNavFragment
    public void willBeHidden() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("willBeHidden.()V", new Object[]{this});
            return;
        }
        UTHelper.sendControlHit("Page_Billboard", "hiddenBillboard");
        // Closes the page view with the same spm set in initView, pairing with the appear hit in
        // willBeDisplayed.
        SpmProcessor.pageDisappear(getActivity(), "a21wq.b18203218");
    }

    @Override // com.telnenor.moon.ui.IBottomNavFragment
    public String currFragmentTitle() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("currFragmentTitle.()Ljava/lang/String;", new Object[]{this}) : getResources().getString(R.string.w5);
    }

    /**
     * Lets outside code run the superclass initView on a given fragment. A plain call would reach
     * this class's override instead. Only one method-name hash is accepted; any other name throws
     * InstantReloadException with the name and its hash.
     */
    public static Object ipc$super(BillboardFragment fragment, String method, Object... args) {
        try {
            if (method.hashCode() != 1438201206) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/telnenor/union/app/billboard/BillboardFragment"));
            }
            fragment.super$initView((View) args[0]);
            return null;
        } catch (Throwable undeclared) {
            // Any throwable from the super call, checked or not, leaves unchanged and unwrapped.
            throw rethrow$(undeclared);
        }
    }

    @Override // com.telnenor.moon.ui.IBottomNavFragment
    public void onReceiveMessage(String event, JSONObject params, IOnReceveMessageCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceiveMessage.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/telnenor/unwmetax/interfaces/IOnReceveMessageCallback;)V", new Object[]{this, event, params, callback});
        }
    }

    @Override // com.telnenor.moon.ui.IBottomNavFragment
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refresh.()V", new Object[]{this});
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased at run time, so the cast never fails. The caller's throw therefore
        // propagates the original throwable, and no RuntimeException is ever returned.
        throw (T) thrown;
    }

    /**
     * Calls the superclass initView directly; ipc$super uses this to skip this class's override.
     */
    private void super$initView(View view) {
        super.initView(view);
    }
}
