/*
 * Shows an account-status alert described by a PopActionModel and routes its button taps. onCreate
 * makes the dialog non-cancelable with a transparent window, registers it as a lifecycle observer
 * when the host is a FragmentActivity, then calls initView. initView inflates the subclass layout
 * through getLayout and fills one or two buttons from the model's button list. A tap maps to
 * button index 0 or 1, whose URL and title go to jumpUrl, which dismisses, logs out or opens a
 * page. Each ON_RESUME after the first asks the ILogin to recheck the account, so returning from
 * an opened page triggers a new check.
 */
package com.telnenor.moon.register.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.register.action.model.PopActionModel;
import com.telnenor.union.app.aalogin.ILogin;
import com.telnenor.moon.login.LoginManager;
import com.taobao.sns.utils.LocalDisplay;

public abstract class BaseStatusDialog extends Dialog implements View.OnClickListener, LifecycleObserver {

    public static final String DEFAULT_TITLE = "账号异常";
    public static final String DEFAULT_LEFT_ACTION_TITLE = "退出登录";
    public static final String DEFAULT_CONTENT = "账号异常，请尝试重新登录";
    /**
     * jumpUrl matches these two URLs exactly: the close URL only dismisses, and the logout URL
     * dismisses and then logs out.
     */
    public static final String ACCOUNT_CLOSE = "moon://account_close";
    public static final String ACCOUNT_LOGOUT = "moon://account_logout";
    public final PopActionModel popActionModel;
    private final Context context;
    private final ILogin login;
    /**
     * Starts with a default so the left button still has a label when the model has no buttons.
     */
    public String leftBtnString = DEFAULT_LEFT_ACTION_TITLE;
    public String rightBtnString;
    public String contentString;
    public String leftBtnActionCode;
    public String rightBtnActionCode;
    /**
     * Set to false by the first ON_RESUME. When addObserver is called on an already resumed
     * activity, that ON_RESUME arrives at once, so no check runs while the dialog opens.
     */
    private boolean isFirstShow = true;
    /**
     * When true, the observer is not removed on dismiss, so autoCheck keeps running on later
     * resumes of the activity.
     */
    private boolean isWrapShow = false;

    public BaseStatusDialog(@NonNull Context context, ILogin login, boolean isWrapShow, PopActionModel popActionModel) {
        super(context);
        this.context = context;
        this.login = login;
        this.popActionModel = popActionModel;
        this.isWrapShow = isWrapShow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cancelEnable returns false unless overridden, so back and outside taps cannot close the
        // dialog and only a button action can dismiss it.
        setCanceledOnTouchOutside(cancelEnable());
        setCancelable(cancelEnable());
        if (null != getWindow()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Hosts that are not a FragmentActivity get no observer, so autoCheck never runs for them.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
            if (!this.isWrapShow) {
                setOnDismissListener(p0 -> ((FragmentActivity) context).getLifecycle().removeObserver(BaseStatusDialog.this));
            }
        }
        initView();
    }

    public boolean cancelEnable() {
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void autoCheck() {
        if (isFirstShow) {
            isFirstShow = false;
            return;
        }
        if (login != null) {
            login.checkAccount(false);
        }
    }

    public Context getCurContext() {
        return context;
    }

    /**
     * Must run after the window is created, because subclasses find the button views with
     * findViewById on the content set here.
     */
    public void initView() {
        setContentView(getLayout());
        contentString = TextUtils.isEmpty(popActionModel.alertMessage) ? DEFAULT_CONTENT : popActionModel.alertMessage;

        // With no buttons, the left button keeps the default label and leftBtnActionCode stays
        // null.
        if (null != popActionModel.buttons && popActionModel.buttons.size() > 0) {
            leftBtnString = popActionModel.buttons.get(0).btnTitle;
            leftBtnActionCode = popActionModel.buttons.get(0).btnActionCode;
        }

        TextView leftBtn = getLeftBtnView();
        leftBtn.setText(leftBtnString);
        leftBtn.setOnClickListener(this);
        TextView rightBtn = getRightBtnView();
        // With one button, the right view is hidden and the left one gets a fixed width of 180dp
        // and full parent height, so it does not stretch across the row.
        if (null != popActionModel.buttons && popActionModel.buttons.size() > 1) {
            rightBtnString = popActionModel.buttons.get(1).btnTitle;
            rightBtnActionCode = popActionModel.buttons.get(1).btnActionCode;
            rightBtn.setText(rightBtnString);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(this);
        } else {
            rightBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LocalDisplay.dp2px(180), ViewGroup.LayoutParams.MATCH_PARENT);
            leftBtn.setLayoutParams(layoutParams);
        }
    }

    public abstract <T extends View> T getLeftBtnView();

    public abstract <T extends View> T getRightBtnView();

    public abstract View getLayout();

    /**
     * Any break in the chain, such as null buttons, an index past the end or a null props or
     * toPage, is caught and gives "". For example, a one-button model asked for index 1 returns
     * "", which jumpUrl treats as close.
     */
    public String getTargetUrl(int index) {
        String url = "";
        try {
            url = popActionModel.buttons.get(index).props.toPage.pageUrl;
        } catch (Exception e) {
            //  do nothing
        }
        return url;
    }

    public String getTitle(int index) {
        String pageTitle = "";
        try {
            pageTitle = popActionModel.buttons.get(index).props.toPage.pageTitle;
        } catch (Exception e) {
            //  do nothing
        }
        return pageTitle;
    }

    /**
     * An empty or null URL and the close URL both just dismiss. Any other URL opens a page while
     * the dialog stays up, which is why the next resume runs autoCheck.
     */
    public void jumpUrl(String url, String title) {
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, BaseStatusDialog.ACCOUNT_CLOSE)) {
            dismiss();
        } else if (TextUtils.equals(url, BaseStatusDialog.ACCOUNT_LOGOUT)) {
            dismiss();
            LoginManager.logout("BaseStatusDialog click logout");
        } else {
            getContext().startActivity(DetailUrlUtil.getIntent(getContext(), url, title));
        }
    }

    @Override
    public void onClick(View v) {
        // Both checks run independently. Left uses button index 0 and right uses index 1, matching
        // how initView assigned them.
        if (v == getLeftBtnView()) {
            jumpUrl(getTargetUrl(0), getTitle(0));
        }
        if (v == getRightBtnView()) {
            jumpUrl(getTargetUrl(1), getTitle(1));
        }
    }
}
