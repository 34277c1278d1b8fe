/*
 * Holds a DinamicX root view and drives it with window-visibility dispatches according to banner
 * play events. While attached to a window it is registered on an event bus, so BannerPlayData
 * events reach onAutoPlayEvent, which sends View.VISIBLE to the root view when play is requested
 * and -1 otherwise. When its own window becomes visible while the bottom navigation's current
 * fragment is not HomeFragment, it posts a -1 dispatch so the root view is left in the non-playing
 * state. setDXRootView has to be called before any of this has an effect, since every path skips a
 * null root view. While the static $ipChange hook is set, each method hands its call to that hook
 * instead.
 */
package com.telnenor.moon.features.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnenor.moon.eventbus.DefaultEventBusImpl;
import com.telnenor.moon.eventbus.IEventBus;
import com.telnenor.moon.eventbus.ISubscriber;
import com.telnenor.moon.home.HomeFragment;
import com.telnenor.moon.features.home.item.BannerPlayData;
import com.telnenor.moon.ui.BottomNavActivity;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRootView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 为了监听事件
 */
public class HomeDxViewGroup extends LinearLayout implements ISubscriber {
    public static transient volatile IpChange $ipChange;
    /**
     * Created lazily on the first registerEventBus and kept afterwards, so later attach and detach
     * cycles reuse the same bus instance.
     */
    public IEventBus eventBus;
    /**
     * Target of every visibility dispatch in this class; null until setDXRootView is called, and
     * each use checks for null.
     */
    public DXRootView mDXRootView;

    public HomeDxViewGroup(@NonNull Context context) {
        super(context);
    }

    public HomeDxViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDxViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDXRootView(DXRootView DXRootView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDXRootView.(Lcom/taobao/android/dinamicx/DXRootView;)V", new Object[]{this, DXRootView});
            return;
        }
        // Only stores the reference and dispatches nothing, so the root view changes state only on
        // the next play event or window-visibility change.
        mDXRootView = DXRootView;
    }


    @Subscribe
    public void onAutoPlayEvent(BannerPlayData bannerPlayData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAutoPlayEvent.(Lcom/telnenor/moon/features/home/item/BannerPlayData;)V", new Object[]{this, bannerPlayData});
            return;
        }
        // Null events are ignored.
        if (bannerPlayData == null) {
            return;
        }

        if (mDXRootView != null) {

            // isPlay true sends View.VISIBLE; false sends -1, which matches none of View's
            // VISIBLE, INVISIBLE or GONE constants, so a stop never reaches the root view as
            // VISIBLE.
            mDXRootView.dispatchWindowVisibilityChanged(bannerPlayData.isPlay() ? View.VISIBLE : -1);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onWindowVisibilityChanged.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // super propagates the new visibility first; the check reacts only to becoming visible,
        // and only when a root view is set.
        if (mDXRootView != null && visibility == View.VISIBLE) {

            //首页才播放
            if (!(BottomNavActivity.currentFragment instanceof HomeFragment)) {
                // Posting defers the -1 until the current visibility pass has finished, so it
                // arrives after any VISIBLE that pass delivers and has the final say while another
                // fragment is shown.
                mDXRootView.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        // Checks again because the field may have been cleared by setDXRootView
                        // between posting and running.
                        if (mDXRootView != null) {
                            mDXRootView.dispatchWindowVisibilityChanged(-1);
                        }

                    }
                });
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Registering on attach pairs with unregistering on detach, so events are received only
        // while the view is in a window.
        registerEventBus();
    }

    public void registerEventBus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerEventBus.()V", new Object[]{this});
            return;
        }
        if (eventBus == null) {
            eventBus = new DefaultEventBusImpl();
        }
        // The isRegistered check prevents a second registration when the view is attached again or
        // this method is called directly; a failed register is swallowed and just leaves the view
        // without events.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        unregisterEventBus();
    }

    public void unregisterEventBus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unregisterEventBus.()V", new Object[]{this});
            return;
        }
        // Nothing to undo if registerEventBus never ran, because the bus is only created there.
        if (eventBus == null) {
            return;
        }
        // Only a registered subscriber is removed, and any exception is swallowed so detaching
        // never fails because of the bus.
        if (eventBus.isRegistered(this)) {
            try {
                eventBus.unregister(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lets the hook run the LinearLayout callbacks by name: the name's hash selects
     * super$onAttachedToWindow, super$onDetachedFromWindow or super$onWindowVisibilityChanged, the
     * last reading its visibility from args[0] as a Number; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(HomeDxViewGroup group, String methodName, Object... args) {
        try {
            int hashCode = methodName.hashCode();
            if (hashCode != -461309207) {
                if (hashCode != 949399698) {
                    if (hashCode != 1626033557) {
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/features/home/view/HomeDxViewGroup"));
                    }
                    group.super$onAttachedToWindow();
                    return null;
                }
                group.super$onDetachedFromWindow();
                return null;
            }
            group.super$onWindowVisibilityChanged(((Number) args[0]).intValue());
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the caught Throwable unchanged, checked or not, without declaring it; the return type
     * only allows the throw rethrow$(...) form in ipc$super.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridges so the static ipc$super can reach the parent's callbacks on a given
     * instance.
     */
    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
