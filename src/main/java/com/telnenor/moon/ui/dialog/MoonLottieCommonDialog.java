/*
 * Extends the shared Lottie dialog with three changes. The image view is scaled to fit, and a
 * close image is overlaid when the data's isShowCloseBtn flag is false. The root view is hidden at
 * start when the dialog controller already holds an entry for this dialog's type and priority.
 * Dismissal skips a finishing Activity or a dialog that is not showing, then is passed to recycle
 * when set, and exceptions are swallowed.
 */
package com.telnenor.moon.ui.dialog;

import telnenor.com.unwlottiedialog.LottieData;
import telnenor.com.unwlottiedialog.LottieDialogCallback;
import telnenor.com.unwlottiedialog.UNWLottieCommonDialog;
import telnenor.com.unwviewbase.marketController.UNWDialogController;
import telnenor.com.unwviewbase.vessel.UNWVesselNAView;
import telnenor.com.unwviewbase.vessel.VesselViewCallBack;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.sns.utils.LocalDisplay;

public class MoonLottieCommonDialog extends UNWLottieCommonDialog {

    /**
     * Kept so show() can read isShowCloseBtn and close_res.
     */
    private LottieData mlottieData;
    private Context mContext;

    public MoonLottieCommonDialog(@NonNull Context context, @NonNull LottieData lottieData, @Nullable LottieDialogCallback lottieDialogCallback){
        this(context, lottieData, lottieDialogCallback, null);
    }

    public MoonLottieCommonDialog(@NonNull Context context, @NonNull LottieData lottieData, @Nullable LottieDialogCallback lottieDialogCallback,VesselViewCallBack callBack){
        this(context, lottieData, lottieDialogCallback, callBack, null);
    }

    public MoonLottieCommonDialog(@NonNull Context context, @NonNull LottieData lottieData, @Nullable LottieDialogCallback lottieDialogCallback,VesselViewCallBack callBack, UNWVesselNAView.Icreater icreater){
        super(context, lottieData, lottieDialogCallback, callBack, icreater);
        mlottieData = lottieData;
        mContext = context;
    }

    @Override
    public void initView() {
        super.initView();
        if(mImageView != null){
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        UNWDialogController unwDialogController = UNWDialogController.getInstance();
        // Pair compares both elements with equals, so a bizList key built elsewhere with the same
        // type and priority matches. The dialog still starts, but its root view is set GONE.
        if(unwDialogController !=null && unwDialogController.bizList != null && !unwDialogController.bizList.isEmpty() && unwDialogController.bizList.containsKey(new Pair<>(getType(), getPriority()))){
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        if(!mlottieData.isShowCloseBtn){
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(mlottieData.close_res);
            imageView.setOnClickListener(this);
            // Square side of 48/750 of the screen width in integer math, e.g. 1080 px gives
            // 51840/750 = 69 px.
            FrameLayout.LayoutParams layoutParamsTmp = new FrameLayout.LayoutParams(
                    LocalDisplay.SCREEN_WIDTH_PIXELS * 48/750,
                    LocalDisplay.SCREEN_WIDTH_PIXELS*48/750 );
            layoutParamsTmp.gravity= Gravity.TOP|Gravity.END;
            layoutParamsTmp.topMargin = 170;
            layoutParamsTmp.rightMargin = 170;
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(imageView,layoutParamsTmp);
            // -1 is MATCH_PARENT for both sizes, so the overlay covers mImageView and the close
            // image sits top-end with 170 px margins; its clicks go to this dialog's onClick.
            mImageView.addView(frameLayout, -1, -1);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        try {
            // A finishing Activity is never dismissed; a non-Activity context only needs the
            // dialog to be showing.
            if (mContext instanceof Activity) {
                Activity act = (Activity) mContext;
                if (!act.isFinishing() && isShowing()) {
                    super.dismiss();
                }
            } else if (isShowing()) {
                super.dismiss();
            }
            // Reached even when neither branch dismissed, unless an exception was thrown first.
            if(recycle != null){
                recycle.dismiss(this,true);
            }

        } catch (Exception ex) {
        }
    }

}
