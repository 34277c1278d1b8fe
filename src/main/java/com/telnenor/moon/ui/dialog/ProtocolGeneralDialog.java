/*
 * Builds a confirm/cancel dialog with a title, content text and two buttons, configured through
 * chained setters that each return this. The constructor inflates and binds the views, so setters
 * may be called before show(). The dialog starts non-cancelable unless setCancelableOption(true)
 * is used. Each button runs its listener and then dismisses, and show() widens the window to 80%
 * of the screen width.
 */
package com.telnenor.moon.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.wireless.security.aopsdk.replace.android.util.DisplayMetrics;
import com.telnenor.moon.R;

public class ProtocolGeneralDialog extends Dialog {

    private ViewGroup rootView;
    private TextView tvTitle;
    private TextView tvContent;
    private Button btnConfirm;
    private Button btnCancel;

    public ProtocolGeneralDialog(@NonNull Context context) {
        super(context, R.style.oz);
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.d5, null);
        setContentView(rootView);
        initView();
        setCancelable(false);
        if(getWindow()!=null){
            getWindow().setWindowAnimations(R.style.p4);
        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.a72);
        tvContent = findViewById(R.id.yc);
        btnConfirm = findViewById(R.id.ye);
        btnCancel = findViewById(R.id.yd);

    }

    /**
     * A null or empty title leaves the title view's visibility as the layout defines it.
     */
    public ProtocolGeneralDialog setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        return this;
    }

    public ProtocolGeneralDialog setCancelableOption(boolean flag) {
        super.setCancelable(flag);
        return this;
    }

    public ProtocolGeneralDialog setContent(String str){
        tvContent.setText(str);
        return this;
    }

    /**
     * LinkMovementMethod makes clickable spans in the text respond to taps; a String argument
     * picks the other overload, which does not set it.
     */
    public ProtocolGeneralDialog setContent(CharSequence str){
        tvContent.setText(str);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public ProtocolGeneralDialog setButtonText(String confirm, String cancel){
        btnConfirm.setText(confirm);
        btnCancel.setText(cancel);
        return this;
    }

    /**
     * Until this is called, the button has no click handler from this class; with a null listener,
     * the button still dismisses.
     */
    public ProtocolGeneralDialog setOnConfirmListener( final View.OnClickListener listener){
        btnConfirm.setOnClickListener(view -> {
            if(listener != null){
                listener.onClick(view);
            }
            dismiss();
        });
        return this;
    }

    public ProtocolGeneralDialog setOnCancelListener( final View.OnClickListener listener){
        btnCancel.setOnClickListener(view -> {
            if(listener != null){
                listener.onClick(view);
            }
            dismiss();
        });
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Width becomes 0.8 of the width from DisplayMetrics.getwidthPixels, e.g. 1080 px gives
        // 864 px.
        WindowManager.LayoutParams Params = getWindow().getAttributes();
        Params.width =(int)( DisplayMetrics.getwidthPixels(getContext().getResources().getDisplayMetrics()) * 0.8);
        getWindow().setAttributes(Params);
    }
}
