/*
 * Shows a splash screen with the app version, submits device info, then after 500 ms sends the
 * user to the guide on first run or to the main tabs otherwise. When the network is up and a
 * stored user name, nonzero user id and token all exist, it first tries a token auto-login and
 * opens the main tabs once that reports back. The delayed routing is posted on mDelayHandler,
 * which onDestroy clears. The login result is re-posted on mHandler. Each route starts one
 * activity and finishes this one.
 */
package com.telnenor.moon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.network.login.LoginService;
import com.telnenor.moon.network.login.OnLoginListener;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.utils.DeviceInfoUtil;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.ToastUtil;

public class LoadingActivity extends BaseActivity {
	private static final String TAG = "LoadingActivity";
	private Handler mHandler;
	private Handler mDelayHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		TextView versionTV = (TextView) findViewById(R.id.versionNumber);
		versionTV.setText(getVersionString());

		// The activation report, sent once per install
		DeviceInfoUtil.checkSubmitDeviceInfo();

		mHandler = new Handler();
		// Kept as a field so onDestroy can drop the pending routing runnable.
		final Handler delayHandler = mDelayHandler = new Handler();
		delayHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				SettingManager settingManager = SettingManager
						.getInstance(LoadingActivity.this);
				boolean isFirst = settingManager.isFirst();

				if (isFirst) {
					lauchGuide();
				} else {
					if (!PhoneInfo
							.isNetworkAvailable(LoadingActivity.this
									.getApplicationContext())) {
						// With no network, no login is attempted; the toast shows and the main
						// tabs open directly.
						ToastUtil.toast(getApplicationContext(), getString(R.string.login_no_net));
						goToMainView();
					} else {
						String userName = SettingManager.getInstance(
								LoadingActivity.this).getCurUser();

						// The stored id is parsed as a decimal long, so a non-numeric value makes
						// parseLong throw NumberFormatException.
						Long userId = Long.parseLong(SettingManager
								.getInstance(LoadingActivity.this).getUserId());
						String token = SettingManager.getInstance(
								LoadingActivity.this).getToken();
						// All three stored values must be present; for example, a user id of 0
						// skips login and goes straight to the main tabs.
						if (!TextUtils.isEmpty(userName) && userId != 0
								&& !TextUtils.isEmpty(token)) {
							LoginService loginService = BeanContext
									.get(LoginService.class);
							loginService
									.autoLoginByToken(new OnLoginListener() {

										@Override
										public void onLoginResult(
												final boolean isLoggedIn) {
											// mHandler was created in onCreate on the main thread,
											// so posting here runs the toast and navigation on
											// that thread whatever thread delivers the result.
											mHandler.post(new Runnable() {

												@Override
												public void run() {
													SettingManager settingManager = BeanContext
															.get(SettingManager.class);
													// A failed login or a member id of "0" only adds a
													// toast asking to log in again; both outcomes still
													// open the main tabs.
													if (!isLoggedIn
															|| "0".equals(settingManager
																	.getMemberId())) {
														ToastUtil
																.toast(LoadingActivity.this, getString(R.string.re_login_for_token));
													}
													Intent intent = new Intent(
															LoadingActivity.this,
															MainTabActivity.class);
													startActivity(intent);
													finish();
												}
											});

										}
									});
						} else {
							goToMainView();
						}
					}
				}
			}
		}, 500);
		
		ImageView channelIV = (ImageView)findViewById(R.id.channel_logo);
		if("700407".equalsIgnoreCase("703115")) {
			channelIV.setVisibility(View.VISIBLE);
			channelIV.setImageResource(R.drawable.loading_pptb);
		} else {
			channelIV.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		// Leaving the splash before its 500 ms are up cancels the routing.
		mDelayHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void lauchGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	private void goToMainView() {
		Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The splash closes before a conversion could show its result; the main screen reads the
	 * clipboard when it comes up.
	 */
	@Override
	public boolean needReadClipContent() {
		return false;
	}

	private String getVersionString() {
		String version = PhoneInfo.getVersionName(getApplicationContext());

		// For example, version name "2.1" gives "V2.1", and a null name leaves the label empty.
		return version != null ? "V" + version : "";
	}

}
