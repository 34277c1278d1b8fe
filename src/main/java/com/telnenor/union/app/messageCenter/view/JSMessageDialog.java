/*
 * Shows a web page's message as a native alert. newInstance stores the JSON in the fragment
 * arguments, and it is parsed only when the dialog is built, so the message survives the system
 * recreating the fragment.
 */
package com.telnenor.union.app.messageCenter.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.telnenor.union.app.messageCenter.model.JSMessage;

/**
 * Alert for a message a web page sent (JSMessage as JSON): its title, its text and an OK button.
 */
public class JSMessageDialog extends DialogFragment {
    private static final String ARG_MESSAGE = "message";

    /**
     * Create through this factory so the arguments that onCreateDialog reads are set.
     */
    public static JSMessageDialog newInstance(String messageJson) {
        JSMessageDialog dialog = new JSMessageDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, messageJson);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        JSMessage message = JSON.parseObject(getArguments().getString(ARG_MESSAGE), JSMessage.class);
        // The OK button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(message.getTitle())
                .setMessage(message.getContent())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
