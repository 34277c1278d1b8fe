/*
 * Builds a feedback screen in code, with no layout file: a multi-line text box and a submit button
 * under the action bar title. submit trims the text, refuses an empty one, and sends it with a
 * one-line app and device summary. The request runs on the screen's SpiceManager, which
 * BaseActivity runs between onStart and onStop. A failure re-enables the button and names the
 * likely cause; a success thanks the user and closes the screen.
 */
package com.telnenor.moon.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.telnenor.moon.R;
import com.telnenor.moon.network.request.MtlFeedbackRequest;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.ToastUtil;

/**
 * Feedback form: the user writes a message and submits it through the feedback request, together
 * with the app version and the device. A successful submit closes the screen.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Sent with every feedback as its app type.
     */
    private static final String APP_TYPE = "moon_android";

    private EditText mContentView;
    private TextView mSubmitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false adds the up button, which BaseActivity handles by finishing the screen.
        customActionBar(getString(R.string.feedback), false);

        // One 16 dp value serves as both the page padding and the gap above the button.
        int padding = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundResource(R.color.page_bg);

        mContentView = new EditText(this);
        mContentView.setHint("请输入您的意见或建议");
        mContentView.setGravity(Gravity.TOP | Gravity.START);
        mContentView.setMinLines(6);
        mContentView.setBackgroundResource(R.drawable.edit_bg);
        mContentView.setPadding(dp(10), dp(10), dp(10), dp(10));
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        root.addView(mContentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mSubmitView = new TextView(this);
        mSubmitView.setText("提交");
        mSubmitView.setGravity(Gravity.CENTER);
        mSubmitView.setTextColor(getResources().getColor(R.color.text_on_accent));
        mSubmitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSubmitView.setBackgroundResource(R.drawable.btn_accent_bg);
        // The button spans the full width and is 44 dp tall.
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(44));
        submitParams.topMargin = padding;
        root.addView(mSubmitView, submitParams);
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        setContentView(root);
    }

    private void submit() {
        // Trimming makes a text of only spaces count as empty, so it shows the hint instead of
        // sending.
        String content = mContentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(this, "请输入反馈内容");
            return;
        }
        // Disabled until the answer arrives, so one tap sends one feedback.
        mSubmitView.setEnabled(false);
        getSpiceManager().execute(new MtlFeedbackRequest(content, getAppInfo(), APP_TYPE),
                new RequestListener<Object>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        // The button is re-enabled so the user can retry. The network is checked
                        // at the moment of failure to tell no connection apart from a server
                        // error.
                        mSubmitView.setEnabled(true);
                        if (!PhoneInfo.isNetworkAvailable(FeedbackActivity.this)) {
                            ToastUtil.toast(FeedbackActivity.this, R.string.no_net);
                        } else {
                            ToastUtil.toast(FeedbackActivity.this, R.string.server_exception);
                        }
                    }

                    @Override
                    public void onRequestSuccess(Object result) {
                        ToastUtil.toast(FeedbackActivity.this, "提交成功，感谢您的反馈");
                        // Closing the screen on success also keeps the disabled button from ever
                        // being tapped again.
                        finish();
                    }
                });
    }

    /**
     * A version name V, release R and model M give "version:V,os:Android R,model:M".
     */
    private String getAppInfo() {
        return "version:" + PhoneInfo.getVersionName(this) + ",os:Android " + Build.VERSION.RELEASE
                + ",model:" + Build.MODEL;
    }

    private int dp(int value) {
        // Converts dp to pixels by the screen density and truncates the result. At density 2.625,
        // dp(16) gives 42 and dp(10) gives 26 (from 26.25).
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
