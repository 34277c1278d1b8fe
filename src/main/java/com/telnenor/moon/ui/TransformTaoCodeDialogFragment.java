/*
 * Dialog fragment that shows one taotoken item (picture and a commission or rate line) next to the
 * copied text, and passes both button clicks to an ITransformTaocodePresenter that must be
 * supplied through setPresenter before either button is pressed. The item is carried as a JSON
 * string under EXTRA_TAO_CODE_ITEM and the text under EXTRA_COPIED_STRING; onCreate reads them
 * from the arguments, or from the saved state after recreation, and onSaveInstanceState writes
 * both back in the same form. UTAnalytics gets the page name and properties in onCreate and the
 * page appear and disappear events in onResume and onPause, and showDetailUI builds a nested URI
 * that it opens in WebActivity.
 */
package com.telnenor.moon.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.R;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.urltransfer.MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.Helper;
import com.telnenor.moon.web.WebActivity;
import com.telnenor.moon.web.WebPageIntentGenerator;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransformTaoCodeDialogFragment extends DialogFragment implements ITransformTaocodeContract.ITransformTaocodeView {

    public static final String EXTRA_COPIED_STRING = "com.telnenor.moon.ui.TransformTaoCodeDialogFragment.EXTRA_COPIED_STRING";
    public static final String EXTRA_TAO_CODE_ITEM = "com.telnenor.moon.ui.TransformTaoCodeDialogFragment.EXTRA_TAO_CODE_ITEM";

    private static final Logger logger = LoggerFactory.getLogger(TransformTaoCodeDialogFragment.class);

    /**
     * Stays null until setPresenter is called; the click handlers call it without a check.
     */
    private ITransformTaocodeContract.ITransformTaocodePresenter presenter;

    /**
     * onCreateView reads this item without a null check, so the arguments or saved state must
     * carry a parsable item.
     */
    private MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData.TaotokenItem taotokenItem;

    private String copiedString;
    private ImageView cancelBtn;
    private ImageView imageView;
    private TextView contentTextView;
    private TextView taotokenCommissionTextView;
    private TextView checkDetailBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With neither saved state nor arguments, copiedString and taotokenItem stay null.
        if (savedInstanceState != null) {
            copiedString = savedInstanceState.getString(EXTRA_COPIED_STRING, "");
            String taotokenItemJsonStr = savedInstanceState.getString(EXTRA_TAO_CODE_ITEM, "");
            taotokenItem = JSON.parseObject(taotokenItemJsonStr, MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData.TaotokenItem.class);
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            copiedString = args.getString(EXTRA_COPIED_STRING, "");
            String taotokenItemJsonStr = args.getString(EXTRA_TAO_CODE_ITEM, "");
            taotokenItem = JSON.parseObject(taotokenItemJsonStr, MtopTelnenorMoonItemcouponTaotokenTaotokeninfoResponseData.TaotokenItem.class);
        }

        //attach the fragment to pagename
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Pagechannellink");

        // Page properties are attached to this fragment object, so they go with the page name set
        // just above.
        Map<String, String> properties = new HashMap<>();
        properties.put("spm-cnt", "a2141.8285304.0.0");
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, properties);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_transform_taocode, container, false);
        TextView titleTextView = (TextView) view.findViewById(R.id.title);

        logger.info("textSize: {}", titleTextView.getTextSize());

        cancelBtn = (ImageView) view.findViewById(R.id.btn_cancel);
        imageView = (ImageView) view.findViewById(R.id.image_view);
        TaoImageLoader.load(taotokenItem.getPictUrl()).into(imageView);

        contentTextView = (TextView) view.findViewById(R.id.content);
        contentTextView.setText(copiedString);

        taotokenCommissionTextView = (TextView) view.findViewById(R.id.tao_token_commission);

        // Commission takes precedence over the rate; if both are null the text view keeps its
        // layout text.
        if (taotokenItem.getCommission() != null) {
            String text = "分享预计可赚" + taotokenItem.getCommission() + "元";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getActivity(), R.style.transform_dolor);
            // The span starts at 6, the length of the fixed prefix, and ends before the last unit
            // character; for a commission of "12.5" the text has 6+4+1 = 11 characters and the
            // span covers [6, 10), exactly "12.5".
            spannableStringBuilder.setSpan(textAppearanceSpan, 6, text.length() -1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            taotokenCommissionTextView.setText(spannableStringBuilder);

        } else if (taotokenItem.getTkRateDisplay() != null) {
            String text = "分享预计可赚" + taotokenItem.getTkRateDisplay() + "%";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getActivity(), R.style.transform_dolor);
            spannableStringBuilder.setSpan(textAppearanceSpan, 6, text.length() -1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            taotokenCommissionTextView.setText(spannableStringBuilder);
        }

        checkDetailBtn = (TextView) view.findViewById(R.id.btn_check_detail);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.sendControlHit("clickclose");
                presenter.clickCancleBtn();
            }
        });

        checkDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.sendControlHit("clickdetail");
                presenter.clickCheckDetailBtn();
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Unlike the not-supported dialog, this one spans the full width and wraps its height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this);
    }


    @Override public void onPause() {
        super.onPause();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The item is saved as JSON so that onCreate can parse it back the same way it parses the
        // arguments.
        outState.putString(EXTRA_TAO_CODE_ITEM, JSON.toJSONString(taotokenItem));
        outState.putString(EXTRA_COPIED_STRING, copiedString);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dismissDialogUI() {
        dismiss();
    }

    @Override
    public void showDetailUI() {
        //start details activity
        Intent showDetailIntent = new Intent(getActivity(), WebActivity.class);
        // The click URL gets spm and title parameters, then sharewords with the copied text, and
        // the whole string is added as the single "url" parameter of the taoke detail URI, which
        // encodes it as one value.
        Uri detailUri = Helper.appendQueryParameter(Helper.appendQueryParameter(Uri.parse(taotokenItem.getClickUrl()), "spm", "a2141.8285304.1000.2"), "title", "宝贝推广信息");
        detailUri = Helper.appendQueryParameter(detailUri, "sharewords", copiedString);
        detailUri = WebPageIntentGenerator.getTaokeDetailUri().buildUpon().appendQueryParameter("url", detailUri.toString()).build();

        showDetailIntent.setData(detailUri);
        startActivity(showDetailIntent);
    }

    @Override
    public void setPresenter(ITransformTaocodeContract.ITransformTaocodePresenter presenter) {
        this.presenter = presenter;
    }
}
