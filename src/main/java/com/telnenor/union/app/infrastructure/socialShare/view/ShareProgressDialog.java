/*
 * Non-cancelable, untitled dialog fragment that shows a text view and an animated dot loading
 * indicator, sized to wrap its content and centered on screen. onCreateView inflates the layout
 * and caches both views, and onResume then sizes the window and starts the animation.
 * onCreateDialog blocks dismissal by the back button and by outside touches.
 */
package com.telnenor.union.app.infrastructure.socialShare.view;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ShareProgressDialog extends DialogFragment {
    private TextView textView;
    private AVLoadingIndicatorView dotAnimationView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_progress, container, false);

        textView = (TextView) view.findViewById(R.id.text_view);
        dotAnimationView = (AVLoadingIndicatorView) view.findViewById(R.id.dot_animation_view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // getDialog returns null when the fragment is shown as a plain embedded view, so window
        // sizing is skipped in that case.
        if (getDialog() != null) {
            Window window = ShareProgressDialog.this.getDialog()
                    .getWindow();
            if(window != null){
                // Wrapping both dimensions makes the dialog hug its content instead of taking the
                // default dialog width.
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        }
        // Started on each resume, which relies on onCreateView having assigned the view first.
        dotAnimationView.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // setCancelable on the fragment also blocks the back button, which
        // setCanceledOnTouchOutside alone does not cover.
        setCancelable(false);
        // requestFeature must run before the dialog's content is set, so it is done here and not
        // in onResume.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

}
