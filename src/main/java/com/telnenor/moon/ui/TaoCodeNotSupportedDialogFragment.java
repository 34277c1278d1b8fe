/*
 * Dialog fragment that shows an error message passed under EXTRA_ERROR, with a cancel button and a
 * button that opens a web page in WebActivity. The message comes from the arguments on first
 * creation and from the saved state after recreation, and onSaveInstanceState writes it back under
 * the same key so the two paths agree.
 */
package com.telnenor.moon.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.web.WebActivity;

public class TaoCodeNotSupportedDialogFragment extends DialogFragment {

    public static final String EXTRA_ERROR = "com.telnenor.moon.ui.TaoCodeNotSupportedDialogFragment.EXTRA_ERROR";



    private String error;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the arguments are read without a null check, so the fragment must be
        // given an arguments Bundle before it is shown.
        if (savedInstanceState == null) {
            error = getArguments().getString(EXTRA_ERROR);

        } else {
            error = savedInstanceState.getString(EXTRA_ERROR);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_ERROR, error);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taocode_not_supported, container, false);

        TextView contentTV = (TextView) view.findViewById(R.id.content1);
        // A null or empty error leaves the layout's own text in place.
        if(!TextUtils.isEmpty(error)) {
            contentTV.setText(error);
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_check_faq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the page opens, so it is not still showing when
                // the user returns.
                dismiss();
                showFaqUI();
            }
        });

        return view;
    }

    /**
     * Adds a "title" query parameter to a fixed page address and opens the result in WebActivity.
     */
    private void showFaqUI() {
        Intent showFaqIntent = new Intent(getActivity(), WebActivity.class);
        showFaqIntent.setData(Uri.parse("http://mo.m.taobao.com/union/uapp/tool").buildUpon()
                .appendQueryParameter("title", "转链工具")
                .build());
        startActivity(showFaqIntent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside does not close the dialog, so it closes only through its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        // The title feature must be requested before the dialog's content is set, which is why
        // this happens while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Size and gravity are set once the dialog window exists: it wraps its content and is
        // centered.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
