/*
 * Shows a full-screen promotional ad built from MoonApplication.sHeziAdoDO: a picture, a caption,
 * a skip control and a tap target covering the whole view. The page closes itself after a
 * 10-second countdown, when skipped, or once a tap has been handled. A tap stops the countdown
 * and, after a login if one is needed, requests a short link for the advertised item and opens it
 * in a detail page with tracking parameters added by buildUrl. If the request or the login fails,
 * the plain item page opens instead. The spice manager is started in onCreate and stopped in
 * onDestroy, which also cancels the countdown.
 */
package com.telnenor.moon.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.detail.data.model.SclickDO;
import com.telnenor.moon.detail.data.request.AdzonePublisherUrlRequest;
import com.telnenor.moon.detail.module.DetailShareDataModule;
import com.telnenor.moon.globalconfig.ScreenConfig;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HeziAdvFragment extends BaseFragment {
    public static final String QRCODE_PRE = "http://gqrcode.alicdn.com/img?type=hv&text=";
    public static final String QRCODE_TAIL = "&h=300&w=300";
    private static final String TAG = "HeziAdvFragment";
    /**
     * Bound to the host activity in onCreate and released in onDestroy; DetailShareDataModule
     * sends its requests through it.
     */
    private MoonSpiceManager mSpiceManager = new MoonSpiceManager(MoonSpiceService.class);
    /**
     * Created lazily by startCountTimer and then reused; keeping a single instance lets
     * stopCountTimer remove it from mHandler.
     */
    private CountTimer mCountTimer = null;
    private Handler mHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpiceManager.start(getActivity());
        try{
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending countdown so that goToMainView does not run after the fragment is
        // destroyed.
        stopCountTimer();
        mSpiceManager.shouldStop();
        super.onDestroy();
    }

    @Override
    public String getSimplePageName() {
        return "开屏广告";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_heziadv, container, false);
        initView(mainView);
        return mainView;
    }

    private void initView(View mainView) {
        TextView versionTV = (TextView)mainView.findViewById(R.id.adv_skip);
        versionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMainView();
            }
        });

        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the countdown first keeps it from closing the page while login or the
                // link request is still running.
                stopCountTimer();
                if (SettingManager.getInstance(getActivity()).isLogined()) {
                    startShare();
                } else {
                    LoginManager.getInstance().login(getActivity(), new LoginManager.LoginCallbackListener() {
                        @Override
                        public void onLoginSuccess() {
                            startShare();
                        }

                        @Override
                        public void onLoginFailed() {
                            // A failed login still opens the item, through the plain page URL
                            // instead of a short link.
                            gotoDetailPage();
                        }
                    });
                }

            }
        });

        ImageView imageView = (ImageView)mainView.findViewById(R.id.item_pic);
        // Keeps a 64:98 width-to-height ratio using integer division; a 1080-pixel-wide screen
        // gives 1080 * 98 / 64 = 1653 pixels.
        int picHight = (ScreenConfig.screenWidth * 98/64);
        // sHeziAdoDO is read here without a null check, so this fragment must only be shown while
        // it is set, which GuideFragment checks before adding it.
        String picUrl = MoonApplication.sHeziAdoDO.picUrl;
        TaoImageLoader.load(picUrl).placeholder(R.drawable.img_loading_bg).error(R.drawable.img_loading_bg).into(imageView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenConfig.screenWidth,picHight);
        imageView.setLayoutParams(lp);
        
        TextView advClickText = (TextView)mainView.findViewById(R.id.adv_click_text);
        advClickText.setText(MoonApplication.sHeziAdoDO.advClickText);
        // On a launch that came through the guide with needLogin set, a login starts and no
        // countdown runs, so the page stays until it is skipped or tapped.
        if (MoonApplication.sIsFirstInstall && MoonApplication.sHeziAdoDO.needLogin) {
            heziLogin();
        } else {
            startCountTimer();
        }
    }

    private void startShare() {
        DetailShareDataModule module = new DetailShareDataModule(mSpiceManager, getActivity());
        AdzonePublisherUrlRequest.AdzonePublisherUrlDTO dto = new AdzonePublisherUrlRequest(null).new AdzonePublisherUrlDTO();
        // itemId is text that must parse as a long; otherwise Long.parseLong throws
        // NumberFormatException.
        dto.id=Long.parseLong(MoonApplication.sHeziAdoDO.itemId);
        dto.type = 1;
        module.getSclick(dto, new RequestListener() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                ToastUtil.toast(getActivity(),"直接购买是没有返利的");
                gotoDetailPage();
            }

            @Override
            public void onRequestSuccess(Object o) {
                // A successful response that is not a SclickDO does nothing, and the page stays
                // open with its countdown already stopped.
                if (o != null && o instanceof SclickDO) {
                    SclickDO sclickDO = (SclickDO)o;
                    String url = buildUrl(sclickDO.shortLinkUrl);
                    // The activity check covers the fragment being detached while the request ran;
                    // goToMainView is called either way.
                    if (getActivity() != null) {
                        Intent intent = DetailUrlUtil.getDetailIntent(getActivity(), url);
                        getActivity().startActivity(intent);
                    }
                    goToMainView();
                }
            }
        });
    }

    private String buildUrl(final String shortLinkUrl) {
        StringBuilder sb = new StringBuilder(shortLinkUrl);
        // A '?' is added only when the link has none. For example, a link "a/b" becomes
        // "a/b?&scm=<scmId>f1&moon_promotion_info=<encoded JSON>".
        if (!shortLinkUrl.contains("?")) {
            sb.append("?");
        }
        sb.append("&scm=").append(MoonApplication.sHeziAdoDO.scmId).append("f1");

        sb.append("&moon_promotion_info=");
        // The JSON holds advText twice, a fixed materialid and scmId, and is URL-encoded as a
        // whole so it travels as a single parameter value.
        String str = "{\"taoTokenPre\":\""+MoonApplication.sHeziAdoDO.advText+"\",\"content\":\" "+MoonApplication.sHeziAdoDO.advText+"\",\"materialid\":10101,\"scm\":\""+MoonApplication.sHeziAdoDO.scmId+"\"}";
        String promotionInfo = "";
        try {
            promotionInfo = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, promotionInfo stays empty and the parameter name is appended with
            // no value.
            e.printStackTrace();
        }
        sb.append(promotionInfo);
        return sb.toString();
    }

    private void lauchGuide() {
        GuideFragment guideFragment = new GuideFragment();
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // As in GuideFragment.goToAdvFragment, the remove and the add share one transaction,
            // and a NullPointerException is only logged.
            fragmentTransaction.remove(this);
            fragmentTransaction.add(R.id.guide_fragment_warpper, guideFragment);
            fragmentTransaction.commitAllowingStateLoss();

        } catch (NullPointerException e) {
            AliLog.LogE(TAG, "Throw Exception while lauchGuide:" + e.toString());
        }
    }

    private void goToMainView() {
        stopCountTimer();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Uses no enter animation and slides the ad up as it is removed; commitAllowingStateLoss
        // lets this run after the state is saved.
        ft.setCustomAnimations(0, R.anim.fragment_slide_up);
        ft.remove(this).commitAllowingStateLoss();
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getVersionString() {
        String version = PhoneInfo.getVersionName(getActivity().getApplicationContext());
        // A null version name yields an empty string rather than "Vnull".
        return version != null ? "V" + version : "";
    }

    @Override
    public View returnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    private void heziLogin() {
        if (MoonApplication.sHeziAdoDO != null) {
            LoginManager.getInstance().login(getActivity(), new LoginManager.LoginCallbackListener() {
                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onLoginFailed() {
                }
            });
        }
    }

    private void startCountTimer() {
        if (mCountTimer == null) {
            mCountTimer = new CountTimer();
        }

        // Posts the timer to fire after 10 * 1000 = 10000 ms; a second call without stopping first
        // posts it a second time.
        mHandler.postDelayed(mCountTimer, 10 * 1000);
    }

    private void stopCountTimer() {
        mHandler.removeCallbacks(mCountTimer);
    }

    private void gotoDetailPage() {
        // The id is parsed to a long and turned back into text, so a non-numeric itemId throws
        // before any page opens.
        String itemUrl = "http://item.taobao.com/item.htm?id="+Long.parseLong(MoonApplication.sHeziAdoDO.itemId);
        String url = buildUrl(itemUrl);
        Intent intent = DetailUrlUtil.getDetailIntent(getActivity(), url);
        getActivity().startActivity(intent);
        goToMainView();
    }

    /**
     * Runs on mHandler when the countdown expires and closes the ad the same way the skip control
     * does.
     */
    private class CountTimer implements Runnable {
        @Override
        public void run() {
            goToMainView();
        }
    }
}
