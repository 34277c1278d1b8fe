/*
 * Shows an error message for an unsupported token, with a cancel button and a button that opens a
 * help web page. The message comes from the arguments on first creation and from the saved state
 * after recreation. onSaveInstanceState writes it back under the same key, so both paths read one
 * value. The window size is set in onResume, once the dialog window exists.
 */
package com.telnenor.union.app.taotokenConvert.view;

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

    /**
     * Key used both in the arguments bundle and in the saved state.
     */
    public final static String EXTRA_ERROR = "com.telnenor.union.app.taotokenConvert.view.TaoCodeNotSupportedDialogFragment.EXTRA_ERROR";

    private String error;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the arguments must hold the message; after a restore, the saved copy
        // is used instead.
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


        View v = inflater.inflate(R.layout.dialog_taocode_not_supported, container, false);
        TextView desc1 = (TextView) v.findViewById(R.id.content1);
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(error)) {
            desc1.setText(error);
        }

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaoCodeNotSupportedDialogFragment.this.dismiss();
            }
        });

        v.findViewById(R.id.btn_check_faq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the help page starts.
                TaoCodeNotSupportedDialogFragment.this.dismiss();
                showFaqUI();
            }
        });

        return v;
    }

    private void showFaqUI() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // A title query parameter is appended to the page address, which is then passed to
        // WebActivity as the intent data.
        intent.setData(Uri.parse("https://mo.m.taobao.com/union/uapp/tool").buildUpon().appendQueryParameter("title", "转链工具").build());
        startActivity(intent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = super.onCreateDialog(savedInstanceState);
        // Touching outside does not close the dialog. The title bar is removed here because
        // requestFeature has to run before the dialog's content is set.
        result.setCanceledOnTouchOutside(false);
        result.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // The window wraps its content and is centred.
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        }
    }
}
