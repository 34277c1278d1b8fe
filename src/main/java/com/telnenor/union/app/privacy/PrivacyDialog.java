/*
 * Builds a rounded white card in code from a PrivacyConfig: a title, a content text, a single
 * button for the OneButton bar type, and, unless the config hides it, a close image in the top-end
 * corner. The constructor sets cancel behaviour from the config. onCreate builds and installs the
 * view and makes the window background transparent so that only the card's shape shows. show()
 * calls the ShowCallBack after every call, once the dialog is already up.
 */
package com.telnenor.union.app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred notice with a title, a text and one button, built in code from a PrivacyConfig. The
 * button dismisses the dialog and then runs the config's center-button callback.
 */
public class PrivacyDialog extends Dialog {

    public enum BottomBarType {
        OneButton
    }

    public interface PrivacyCallBack {
        void callback();
    }

    public interface ShowCallBack {
        /**
         * Runs each time the dialog is shown.
         */
        void triggerShow();
    }

    private final PrivacyConfig config;
    private final BottomBarType bottomBarType;
    private ShowCallBack showCallBack;

    /**
     * themeResId 0 takes the default dialog theme.
     */
    public PrivacyDialog(Context context, PrivacyConfig config, int themeResId, BottomBarType bottomBarType) {
        super(context, themeResId);
        this.config = config;
        this.bottomBarType = bottomBarType;
        // Without the close image only the button closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(!config.isNotShowCloseImg());
    }

    public void setShowCallBack(ShowCallBack showCallBack) {
        this.showCallBack = showCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this has to come before
        // setContentView; requesting it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        Window window = getWindow();
        if (window != null) {
            // Without this, the theme's window background would show around the card's 12dp
            // rounded corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        // The callback fires after super.show(), so the dialog is already on screen, and it fires
        // on each call, not only the first.
        super.show();
        if (showCallBack != null) {
            showCallBack.triggerShow();
        }
    }

    private View buildContentView() {
        Context context = getContext();
        FrameLayout root = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);
        // The 280dp minimum keeps a short title and text from shrinking the card to a narrow
        // strip.
        root.setMinimumWidth(dp(280));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(dp(24), dp(24), dp(24), dp(20));

        TextView title = new TextView(context);
        title.setText(config.getTitle());
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        // A null, empty or unparsable titleColor falls back to black through parseColor.
        title.setTextColor(parseColor(config.getTitleColor(), Color.BLACK));
        body.addView(title);

        TextView content = new TextView(context);
        content.setText(config.getContent());
        content.setTextSize(14);
        content.setTextColor(Color.DKGRAY);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(14);
        contentParams.bottomMargin = dp(20);
        body.addView(content, contentParams);

        // Only OneButton adds a button; any other value, including null, leaves the body with just
        // the title and the content.
        if (bottomBarType == BottomBarType.OneButton) {
            TextView centerBtn = new TextView(context);
            centerBtn.setText(config.getCenterBtnText());
            centerBtn.setTextSize(16);
            centerBtn.setTextColor(Color.WHITE);
            centerBtn.setGravity(Gravity.CENTER);
            GradientDrawable btnBackground = new GradientDrawable();
            btnBackground.setColor(Color.parseColor("#FE4800"));
            btnBackground.setCornerRadius(dp(20));
            centerBtn.setBackground(btnBackground);
            centerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss comes before the callback, so the callback runs with this dialog
                    // already dismissed.
                    dismiss();
                    if (config.getCenterBtnCallback() != null) {
                        config.getCenterBtnCallback().callback();
                    }
                }
            });
            // The button is a fixed 200×40 dp; its 20dp corner radius is half the height, which
            // gives round ends.
            body.addView(centerBtn, new LinearLayout.LayoutParams(dp(200), dp(40)));
        }
        root.addView(body);

        // The close image sits in the FrameLayout on top of the body, at the top-end corner, 8dp
        // in from each edge.
        if (!config.isNotShowCloseImg()) {
            ImageView close = new ImageView(context);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.TOP | Gravity.END);
            closeParams.topMargin = dp(8);
            closeParams.rightMargin = dp(8);
            root.addView(close, closeParams);
        }
        return root;
    }

    private int dp(float value) {
        // Converts dp to pixels with rounding half up. For example, at density 2.625, dp(12) =
        // (int)(31.5 + 0.5) = 32.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns defaultColor for null or empty input and for any string that Color.parseColor
     * rejects with IllegalArgumentException, such as "#FE48", whose digit count is neither 6 nor
     * 8.
     */
    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
