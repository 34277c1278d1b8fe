/*
 * Previews a converted token. The dialog shows the item picture, the copied text and an estimated
 * earning line, and it offers close and detail buttons. Clicks go to the presenter given through
 * setPresenter, which calls back into dismissDialogUI and showDetailUI. The copied text and the
 * item arrive in the arguments, with the item as a JSON string, and onSaveInstanceState writes
 * them back the same way so a recreated fragment can rebuild them. Page appear and disappear
 * events go to the analytics tracker in onResume and onPause.
 */
package com.telnenor.union.app.taotokenConvert.view;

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
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.Helper;
import com.telnenor.moon.web.WebActivity;
import com.telnenor.moon.web.WebPageIntentGenerator;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.union.app.network.response.ItemcouponTaotokenTaotokeninfoResponseData;
import com.telnenor.union.app.taotokenConvert.ITransformTaocodeContract;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransformTaoCodeDialogFragment extends DialogFragment implements ITransformTaocodeContract.ITransformTaocodeView {

  /**
   * Page tracking value, also used as the prefix of the spm parameter on the detail link.
   */
  private static final String SPM_CNT = "a21wq.8595780";

  private static final Logger logger = LoggerFactory.getLogger(TransformTaoCodeDialogFragment.class);

  /**
   * Bundle keys shared by the arguments and the saved state.
   */
  public final static String EXTRA_COPIED_STRING = "com.telnenor.union.app.taotokenConvert.view.TransformTaoCodeDialogFragment.EXTRA_COPIED_STRING";
  public final static String EXTRA_TAO_CODE_ITEM = "com.telnenor.union.app.taotokenConvert.view.TransformTaoCodeDialogFragment.EXTRA_TAO_CODE_ITEM";

  private ImageView cancelBtn;
  private ImageView imageView;
  private TextView contentTextView;
  private TextView taotokenCommissionTextView;
  private TextView checkDetailBtn;

  private String copiedString;
  private ItemcouponTaotokenTaotokeninfoResponseData taotokenItem;

  private ITransformTaocodeContract.ITransformTaocodePresenter presenter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state is read before the arguments. A missing key falls back to an empty string, and
    // the item JSON is parsed back into the response data class.
    if (savedInstanceState != null) {
      this.copiedString = savedInstanceState.getString(EXTRA_COPIED_STRING, "");
      this.taotokenItem = JSON.parseObject(savedInstanceState.getString(EXTRA_TAO_CODE_ITEM, ""), ItemcouponTaotokenTaotokeninfoResponseData.class);
    } else if (getArguments() != null) {
      Bundle args = getArguments();
      this.copiedString = args.getString(EXTRA_COPIED_STRING, "");
      this.taotokenItem = JSON.parseObject(args.getString(EXTRA_TAO_CODE_ITEM, ""), ItemcouponTaotokenTaotokeninfoResponseData.class);
    }

    // Registers the page name and the spm-cnt property with the tracker for this fragment.
    UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_tblm_lmapp_TaoTokenTransfer");
    Map<String, String> spmCntMap = new HashMap<String, String>();
    spmCntMap.put("spm-cnt", SPM_CNT);
    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, spmCntMap);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog result = super.onCreateDialog(savedInstanceState);
    result.setCanceledOnTouchOutside(false);
    result.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return result;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.dialog_transform_taocode, container, false);
    TextView titleView = (TextView) v.findViewById(R.id.title);
    logger.info("textSize: {}", titleView.getTextSize());

    cancelBtn = (ImageView) v.findViewById(R.id.btn_cancel);
    imageView = (ImageView) v.findViewById(R.id.image_view);
    // The item is used here, so onCreate must already have set taotokenItem before the view is
    // built.
    TaoImageLoader.load(taotokenItem.getPictUrl()).into(imageView);

    contentTextView = (TextView) v.findViewById(R.id.content);
    contentTextView.setText(copiedString);

    taotokenCommissionTextView = (TextView) v.findViewById(R.id.tao_token_commission);
    setTaoTokenCommissionTextView(taotokenCommissionTextView, taotokenItem);

    checkDetailBtn = (TextView) v.findViewById(R.id.btn_check_detail);

    cancelBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UTHelper.sendControlHit("clickclose");
        // When no presenter has been set, a click only sends the tracking hit.
        if (presenter != null) {
          presenter.clickCancleBtn();
        }
      }
    });

    checkDetailBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UTHelper.sendControlHit("clickdetail");
        if (presenter != null) {
          presenter.clickCheckDetailBtn();
        }
      }
    });


    return v;
  }

  /**
   * Builds the earning line as a prefix, then the money, then a one-character unit, and styles
   * only the money part.
   */
  private void setTaoTokenCommissionTextView(TextView view, ItemcouponTaotokenTaotokeninfoResponseData item) {
    // Without a money value, the view keeps its layout text.
    if (item.getMoney() == null) {
      return;
    }

    // A null own flag is treated as "0" and written back into the item, so the change is also
    // saved with the item later.
    if (item.getOwn() == null) {
      item.setOwn("0");
    }

    String prefix = "";

    // Own "0" picks the sharing prefix and "1" picks the own-token prefix. Any other value leaves
    // the prefix empty, so the styled span then starts at index 0.
    if (item.getOwn().equals("0")) {
      prefix = "分享预计可赚";
    } else if (item.getOwn().equals("1")) {
      prefix = "这是您自己的淘口令，分享预计可赚";
    }

    String money = item.getMoney() + "元";
    String content = prefix + money;

    SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
    // The span runs from the end of the prefix to one character before the end, which leaves out
    // the trailing unit. For example, with own "0" and money "12.5", the prefix has 6 characters
    // and the content has 11, so the span covers indices 6 to 10, which is exactly "12.5".
    spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.transform_dolor), prefix.length(),
        content.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    view.setText(spannableString);
  }

  @Override
  public void onResume() {
    super.onResume();

    // The window is stretched to full width and centred once the dialog is showing.
    Window window = getDialog().getWindow();
    if (window != null) {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      window.setGravity(Gravity.CENTER);
    }

    UTAnalytics.getInstance().getDefaultTracker().pageAppear(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The item is stored as JSON so that onCreate can parse it back with the same class.
    outState.putString(EXTRA_TAO_CODE_ITEM, JSON.toJSONString(taotokenItem));
    outState.putString(EXTRA_COPIED_STRING, copiedString);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void dismissDialogUI() {
    TransformTaoCodeDialogFragment.this.dismiss();
  }

  @Override
  public void showDetailUI() {
    Intent intent = new Intent(getActivity(), WebActivity.class);
    // The detail address wraps the item's raw URL. Three query parameters are added to the raw
    // URL, and the whole result is then passed as the url parameter of the detail address.
    Uri.Builder builder = WebPageIntentGenerator.getTaokeDetailUri().buildUpon();
    Uri uri = Uri.parse(taotokenItem.getRawUrl());

    // append three params
    uri = Helper.appendQueryParameter(uri, "spm", SPM_CNT + ".1000.2");
    uri = Helper.appendQueryParameter(uri, "title", "宝贝推广信息");
    uri = Helper.appendQueryParameter(uri, "sharewords", copiedString);

    builder.appendQueryParameter("url", uri.toString());

    intent.setData(builder.build());
    startActivity(intent);
  }

  @Override
  public void setPresenter(ITransformTaocodeContract.ITransformTaocodePresenter presenter) {
    // Until this is called, the buttons do nothing beyond sending tracking hits.
    this.presenter = presenter;
  }
}
