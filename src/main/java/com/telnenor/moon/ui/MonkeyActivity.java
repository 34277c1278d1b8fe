/*
 * Reuses every PageRouterActivity behavior unchanged; its onCreate only delegates to the parent.
 */
package com.telnenor.moon.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class MonkeyActivity extends PageRouterActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
