/* Stand-in for the maker's Lottie dialog module: a full-screen Dialog showing LottieData.img (a
 * Lottie animation or an image) with an optional close button, queued through the dialog
 * controller as a pop-up resource. */
package telnenor.com.unwlottiedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import telnenor.com.unwbase.interfaces.IResourceManager;
import telnenor.com.unwviewbase.vessel.UNWVesselNAView;
import telnenor.com.unwviewbase.vessel.VesselViewCallBack;

public class UNWLottieCommonDialog extends Dialog implements IResourceManager, View.OnClickListener {
    public String type;
    public String uuid;
    public String starttime;
    public String endtime;
    public long fatigueTime;

    protected final LottieData lottieData;
    protected final LottieDialogCallback callback;
    protected final VesselViewCallBack vesselViewCallBack;
    protected final UNWVesselNAView.Icreater icreater;
    public FrameLayout rootView;
    public UNWVesselNAView mImageView;
    public ImageView mCloseView;
    public Recycle recycle;
    private int priority;

    public UNWLottieCommonDialog(Context context, LottieData lottieData, LottieDialogCallback callback,
            VesselViewCallBack vesselViewCallBack, UNWVesselNAView.Icreater icreater) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.lottieData = lottieData == null ? new LottieData() : lottieData;
        this.callback = callback;
        this.vesselViewCallBack = vesselViewCallBack;
        this.icreater = icreater;
        initView();
    }

    public void initView() {
        Context context = getContext();
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x99000000);
        rootView.setOnClickListener(v -> {
            if (callback == null || callback.clickBg()) {
                dismiss();
            }
        });
        mImageView = new UNWVesselNAView(context);
        mImageView.setCreater(icreater);
        mImageView.setCallBack(vesselViewCallBack);
        mImageView.setOnClickListener(v -> {
            if (callback == null || callback.clickContent()) {
                dismiss();
            }
        });
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = (int) (screenWidth * 0.8f);
        int height = lottieData.width > 0 && lottieData.height > 0
                ? width * lottieData.height / lottieData.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        rootView.addView(mImageView, lp);
        if (lottieData.isShowCloseBtn && lottieData.close_res != 0) {
            mCloseView = new ImageView(context);
            mCloseView.setImageResource(lottieData.close_res);
            mCloseView.setOnClickListener(this);
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(size, size,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            closeLp.bottomMargin = size;
            rootView.addView(mCloseView, closeLp);
        }
        mImageView.loadUrl(lottieData.img);
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onClick(View v) {
        if (callback == null || callback.clickClose()) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        if (callback != null && !callback.startShow()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
        if (recycle != null) {
            recycle.dismiss(this, true);
        }
    }

    public void setPriorityOther(String type, int priority) {
        if (this.type == null) {
            this.type = type;
        }
        this.priority = priority;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public long getFatigueTime() {
        return fatigueTime;
    }

    @Override
    public String getStartTime() {
        return starttime;
    }

    @Override
    public String getEndTime() {
        return endtime;
    }

    @Override
    public void setRecycle(Recycle recycle) {
        this.recycle = recycle;
    }

    @Override
    public boolean showResource() {
        Context context = getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return false;
        }
        show();
        return isShowing();
    }

    @Override
    public void dismissResource() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
