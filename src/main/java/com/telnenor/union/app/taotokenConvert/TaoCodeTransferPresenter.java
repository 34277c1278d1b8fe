package com.telnenor.union.app.taotokenConvert;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.init.MoonABManager;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.union.app.aalogin.ILogin;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.telnenor.union.app.logger.BusinessMonitorLogger;
import com.telnenor.union.app.network.MtopWebService;
import com.telnenor.union.app.network.response.ItemcouponTaotokenTaotokeninfoResponseData;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.taocodeconvert.TaoCodeInfoParser;
import com.telnenor.union.app.taotokenConvert.presenter.TransformTaocodePresenter;
import com.telnenor.union.app.taotokenConvert.view.TaoCodeNotSupportedDialogFragment;
import com.telnenor.union.app.taotokenConvert.view.TransformTaoCodeDialogFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Converts text the user copied when a page comes back: a signed-in user's new clipboard text goes
 * to the DinamicX conversion (TaoCodeInfoParser) when that is switched on, otherwise to the native
 * conversion and its dialogs. Each conversion ends with a TaoCodeDialogEvent.
 */
public class TaoCodeTransferPresenter {
    private static final String TAG = "TaoCodeTransferPresenter";
    private static final String DIALOG_TAG = "tao_code_transfer_dialog";

    /**
     * True while a conversion runs; other pop-ups wait meanwhile (MoonResourceIntercept).
     */
    public static boolean parseTaoCodeEnable = false;

    @Inject
    public ILogin login;

    private final Context mContext;
    private MoonSpiceManager mSpiceManager;
    /**
     * The text last sent for conversion, so a clipboard that was kept is not converted again.
     */
    private String mLastParsedText;

    public TaoCodeTransferPresenter(Context context) {
        mContext = context.getApplicationContext();
        if (MoonApplication.getAppComponent() != null) {
            MoonApplication.getAppComponent().inject(this);
        }
    }

    /**
     * With nothing new to convert (nobody signed in, or no new clipboard text) it says at once that
     * no tao-code dialog comes, so the pop-ups waiting for it can go ahead.
     */
    public void onPageResume() {
        if (login == null || !login.checkSessionValid()) {
            sendNotShowTaoCodeDialog();
            return;
        }
        String text = readClipboardText();
        if (TextUtils.isEmpty(text) || TextUtils.equals(text, mLastParsedText)) {
            sendNotShowTaoCodeDialog();
            return;
        }
        mLastParsedText = text;
        parseTaoCodeEnable = true;
        if (MoonABManager.getTaoCodeABResult()) {
            TaoCodeInfoParser.getInstance().requestParseTaoCode(text);
        } else {
            renderOriginNA(text);
        }
    }

    /**
     * Pages that copy tao codes themselves (the share pages) leave the clipboard alone.
     */
    public void onPageResumeNoAction() {
        parseTaoCodeEnable = false;
    }

    /**
     * The native conversion: item dialog on success, not-supported dialog for the codes that have
     * one, nothing otherwise.
     */
    public void renderOriginNA(final String clipContent) {
        if (TextUtils.isEmpty(clipContent)) {
            sendNotShowTaoCodeDialog();
            return;
        }
        parseTaoCodeEnable = true;
        ITaoCodeTransfer transfer = new TaoCodeTransferImpl(new MtopWebService(mContext), getSpiceManager());
        transfer.transfer(clipContent, new ITaoCodeTransfer.TransferCallback() {
            @Override
            public void onSuccess(ItemcouponTaotokenTaotokeninfoResponseData item) {
                if (item == null) {
                    BusinessMonitorLogger.TaoCodeTransfer.taoCodeTransferFailed(TAG, "DATA_IS_NULL", "no item");
                    sendNotShowTaoCodeDialog();
                    return;
                }
                TransformTaoCodeDialogFragment fragment = new TransformTaoCodeDialogFragment();
                Bundle args = new Bundle();
                args.putString(TransformTaoCodeDialogFragment.EXTRA_COPIED_STRING, clipContent);
                args.putString(TransformTaoCodeDialogFragment.EXTRA_TAO_CODE_ITEM, JSON.toJSONString(item));
                fragment.setArguments(args);
                fragment.setPresenter(new TransformTaocodePresenter(fragment));
                showDialog(fragment);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                BusinessMonitorLogger.TaoCodeTransfer.taoCodeTransferFailed(TAG, errorCode, errorMsg);
                if (TextUtils.equals(errorCode, "TAOTOKEN_NOT_SUPPORT")
                        || TextUtils.equals(errorCode, "TAOTOKEN_ITEM_NOT_FOUND")) {
                    showNotSupported(errorMsg);
                } else if (TextUtils.equals(errorCode, "MEMBER_PERMISSION_DENY")) {
                    showNotSupported(mContext.getString(R.string.taotoken_convert_permission_deny));
                } else {
                    sendNotShowTaoCodeDialog();
                }
            }
        });
    }

    public void sendShowTaoCodeDialog() {
        parseTaoCodeEnable = false;
        EventBus.getDefault().post(new TaoCodeDialogEvent(TaoCodeDialogEvent.DialogResult.TAO_CODE_DIALOG_SHOW));
    }

    public void sendNotShowTaoCodeDialog() {
        parseTaoCodeEnable = false;
        EventBus.getDefault().post(new TaoCodeDialogEvent(TaoCodeDialogEvent.DialogResult.TAO_CODE_DIALOG_NOT_SHOW));
    }

    public void cleanClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    private void showNotSupported(String error) {
        TaoCodeNotSupportedDialogFragment fragment = new TaoCodeNotSupportedDialogFragment();
        Bundle args = new Bundle();
        args.putString(TaoCodeNotSupportedDialogFragment.EXTRA_ERROR, error);
        fragment.setArguments(args);
        showDialog(fragment);
    }

    /**
     * Shows the dialog on the screen in front and empties the clipboard; without a screen nothing
     * is shown.
     */
    private void showDialog(DialogFragment fragment) {
        Activity activity = MoonComponentManager.getInstance().getPageRouter().getCurrentActivity();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            sendNotShowTaoCodeDialog();
            return;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, DIALOG_TAG)
                .commitAllowingStateLoss();
        sendShowTaoCodeDialog();
        cleanClipboard();
    }

    /**
     * Text of the first clipboard item; clips the app's web containers copied are skipped.
     */
    private String readClipboardText() {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return null;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        if (clip.getDescription() != null && clip.getDescription().getLabel() != null) {
            String label = clip.getDescription().getLabel().toString();
            if ("WEEX_CLIP_KEY_MAIN".equals(label) || "WINDVANE_CLIP_KEY_MAIN".equals(label)) {
                return null;
            }
        }
        CharSequence text = clip.getItemAt(0).coerceToText(mContext);
        return text == null ? null : text.toString().trim();
    }

    private synchronized MoonSpiceManager getSpiceManager() {
        if (mSpiceManager == null) {
            mSpiceManager = new MoonSpiceManager(MoonSpiceService.class);
        }
        if (!mSpiceManager.isStarted()) {
            mSpiceManager.start(mContext);
        }
        return mSpiceManager;
    }
}
