/*
 * Loads imageUrl into the view and, on each tap, toggles a text tooltip anchored to the view and
 * reports the tap through UTHelper.sendControlHit when there is text. The popup is created lazily
 * on first need and kept in a field, so toggle, show and dismiss all act on one instance.
 * Detaching from the window dismisses any open tip before the superclass detach. Every method
 * forwards to $ipChange when it is set.
 */
package com.telnenor.moon.view;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telnenor.moon.usertrack.UTHelper;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"AppCompatCustomView"})
public class BubbleTipView extends TUrlImageView {
    public static transient volatile IpChange $ipChange;
    private TooltipPopup tooltipPopup;
    public String tipText;
    public String imageUrl;

    // Skips initView, so this view loads no image and sets no click handler; tipText and imageUrl
    // stay null.
    public BubbleTipView(Context context) {
        super(context);
    }

    public BubbleTipView(Context context, String tipText, String imageUrl) {
        super(context);
        this.tipText = tipText;
        this.imageUrl = imageUrl;
        // initView reads imageUrl, so both fields must be assigned before it runs.
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            setClickable(true);
            setImageUrl(this.imageUrl);
            // tipText is read at tap time, so setTipText takes effect on the next tap without
            // registering the listener again.
            setOnClickListener(view -> {
                IpChange clickIpChange = $ipChange;
                if (clickIpChange == null || !(clickIpChange instanceof IpChange)) {
                    if (this.tooltipPopup == null) {
                        this.tooltipPopup = new TooltipPopup(getContext());
                    }
                    String text = this.tipText;
                    // Null or empty text neither toggles nor reports, though the first tap still
                    // creates the popup.
                    if (text != null && !text.isEmpty()) {
                        this.tooltipPopup.toggle(this, this.tipText);
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("text", this.tipText);
                        // Sent on every tap that has text, whatever toggle does with the popup,
                        // with the text under key "text".
                        UTHelper.sendControlHit("MoonBubbleTipView", "MoonBubbleTipViewShow", hashMap);
                    }
                } else {
                    // The click body is forwarded under its own key, separate from initView's.
                    clickIpChange.ipc$dispatch("lambda$initView$0.(Landroid/view/View;)V", new Object[]{this, view});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
    }

    // Only stores the text; a tip already on screen keeps its old text.
    public void setTipText(String tipText) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.tipText = tipText;
        } else {
            ipChange.ipc$dispatch("setTipText.(Ljava/lang/String;)V", new Object[]{this, tipText});
        }
    }

    public void showTip() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.tooltipPopup == null) {
                this.tooltipPopup = new TooltipPopup(getContext());
            }
            String text = this.tipText;
            if (text != null && !text.isEmpty()) {
                // Unlike the click handler, this calls show rather than toggle and sends no
                // tracking hit.
                this.tooltipPopup.show(this, this.tipText, 6);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("showTip.()V", new Object[]{this});
    }

    public void dismissTip() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Before any tap or showTip there is no popup, so nothing happens.
            TooltipPopup popup = this.tooltipPopup;
            if (popup != null) {
                popup.dismiss();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("dismissTip.()V", new Object[]{this});
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The tip is dismissed before the superclass detach, while the anchor is still
            // attached.
            dismissTip();
            super.onDetachedFromWindow();
            return;
        }
        ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
    }

    public static Object ipc$super(BubbleTipView bubbleTipView, String methodName, Object... args) {
        try {
            // Only one method-name hash is recognised, and it routes to the superclass
            // onDetachedFromWindow; any other name throws InstantReloadException.
            if (methodName.hashCode() == 949399698) {
                bubbleTipView.super$onDetachedFromWindow();
                return null;
            }
            String valueOf = String.valueOf(methodName.hashCode());
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, valueOf, "com/telnenor/moon/view/BubbleTipView"));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }

    // Gives the static ipc$super a way to reach the superclass onDetachedFromWindow, which it
    // cannot call through super itself.
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
