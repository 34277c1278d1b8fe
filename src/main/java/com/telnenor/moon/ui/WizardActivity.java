package com.telnenor.moon.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * Start screen of the newer app generation, where a screen opened without the app component
 * lands. It hands on to the launcher screen, which routes to the guide or the main screen.
 */
public class WizardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PageRouterActivity may have finished this activity already, after starting a new one.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, LoadingActivity.class));
        finish();
    }
}
