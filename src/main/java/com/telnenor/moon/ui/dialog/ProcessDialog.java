/*
 * A plain Dialog that sets its layout when created and looks up the ProgressBar in it, keeping the
 * constructor's Context in a public field.
 */
package com.telnenor.moon.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.telnenor.moon.R;

public class ProcessDialog extends Dialog {

    private ProgressBar progressBar;
    private int progressStatus = 0;
    public Context context;
    public ProcessDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd);
        progressBar = (ProgressBar) findViewById(R.id.xc);
    }
}
