/*
 * Builds the second first-run screen entirely in code, with no layout file: a centred vertical
 * column holding a title, a message and two fixed-size buttons. The first button only opens the
 * system notification settings through SettingHelper and leaves this screen open. The start button
 * clears the first-run flag in SettingManager, starts MainTabActivity and finishes this activity.
 */
package com.telnenor.moon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.union.app.personalCenter.setting.SettingHelper;

/**
 * Second step of the first-run guide: it invites the user to turn on notifications in the system
 * settings, and its start button ends the first run and opens the main screen.
 */
public class SettingGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView at the end of onCreate, because a window feature
        // can no longer be requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // All sizes go through dp(), so the layout scales with screen density; 24 dp is 48 px at
        // density 2.0.
        int padding = dp(24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // The larger top padding pushes the whole column down from the top edge instead of
        // centring it vertically.
        root.setPadding(padding, dp(96), padding, padding);
        root.setBackgroundResource(R.color.card_bg);

        TextView title = new TextView(this);
        title.setText(R.string.rr);
        title.setTextColor(getResources().getColor(R.color.text_primary));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(title);

        TextView message = new TextView(this);
        message.setText(R.string.rq);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(getResources().getColor(R.color.text_secondary));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setPadding(0, dp(12), 0, dp(32));
        root.addView(message);

        TextView notifyButton = newButton(getString(R.string.rp), R.drawable.btn_light_bg, R.color.text_primary);
        notifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingHelper.goToMsgNotifySetting(SettingGuideActivity.this);
            }
        });
        // The first button gets no top margin, because the message above already adds 32 dp of
        // bottom padding.
        root.addView(notifyButton, buttonParams(0));

        TextView startButton = newButton(getString(R.string.start_use), R.drawable.btn_accent_bg, R.color.text_on_accent);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFirstRun();
            }
        });
        root.addView(startButton, buttonParams(dp(16)));

        setContentView(root);
    }

    /**
     * finish() removes the guide from the back stack, so pressing back on the main screen does not
     * return here.
     */
    private void finishFirstRun() {
        SettingManager.getInstance(this).setFirst(false);
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }

    private TextView newButton(String text, int backgroundRes, int colorRes) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(getResources().getColor(colorRes));
        button.setBackgroundResource(backgroundRes);
        return button;
    }

    private LinearLayout.LayoutParams buttonParams(int topMargin) {
        // Both buttons get the same fixed 180 × 44 dp box, whatever their text length.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(180), dp(44));
        params.topMargin = topMargin;
        return params;
    }

    private int dp(int value) {
        // The cast truncates: 44 dp at density 2.625 is 115.5, which becomes 115 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
