/*
 * Runs the username and password login screen, with an optional check-code step. A login attempt
 * starts from the button or the Enter key and is checked on the device first. It is then sent to
 * LoginService, and every callback is posted back through mHandler. On success a member-info
 * request goes out through mSpiceManager, and handleMemberInfoSuccessed sorts the reply by status
 * into finishing the screen, showing a dialog or logging out again. A caller registers its outcome
 * hook in the static mLoginSuccessCallbackListener, which is cleared after it fires or when the
 * screen is destroyed.
 */
package com.telnenor.moon.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.ConfigCenter;
import com.telnenor.moon.configcenter.RegisterConfigData;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.login.AgooUtil;
import com.telnenor.moon.model.MessageType;
import com.telnenor.moon.msgcenter.MsgCenterModule;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.network.api.domin.MemberinfoResponseData;
import com.telnenor.moon.network.login.DO.LoginResponseData;
import com.telnenor.moon.network.login.LoginService;
import com.telnenor.moon.network.login.OnGetCheckCodeListener;
import com.telnenor.moon.network.login.OnLoginWithCheckCodeListener;
import com.telnenor.moon.network.request.MemberInfoRequest;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.service.MessageLoad;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.StringUtil;
import com.telnenor.moon.utils.ToastUtil;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

public class LoginActivity extends BaseActivity  {
	private static final String TAG = "LoginActivity";

	private EditText mNickView;
	private EditText mPasswordView;
	private View mLoginStatusView;
	private View mLoginBtnLayout;
	private TextView mLoginStatusText;

	private EditText mCheckCodeEditText;
	private ImageView mCheckCodeImageView;
	private View mCheckCodeLayout;

	/**
	 * Check-code id from the latest code request; attemptLogin sends it only while the check-code
	 * row is visible and otherwise resets it to null.
	 */
	private String mCheckCodeId;
	private RegisterConfigData mConfigData;
	private Handler mHandler;
	private SpiceManager mSpiceManager = new SpiceManager(MoonSpiceService.class);
    /**
     * Static, so it is shared by every instance of this screen; it is cleared in onDestroy, after
     * a success or back-navigation notice, and not after a member-info failure.
     */
    private static LoginCallbackListener mLoginSuccessCallbackListener;
    
    public interface LoginCallbackListener {
    	public void onLoginSuccess();
    	public void onLoginFailed();
    }

	/**
	 * Enables or greys out the login button; the password TextWatcher drives it, so the button can
	 * be tapped only while the password is non-empty.
	 */
	private void setLoginWork(boolean flag) {
		if (!flag) {
			mLoginBtnLayout.setBackgroundColor(getResources().getColor(R.color.gray_color));
			mLoginBtnLayout.setClickable(false);
		} else {
			mLoginBtnLayout.setBackgroundResource(R.drawable.btn_login_bg);
			mLoginBtnLayout.setClickable(true);
		}

	}
	

   
    @Override
    protected void onResume() {
        super.onResume();
        UTAnalytics.getInstance().getDefaultTracker().pageAppear("Login");
        
        // Reloaded on every resume so the register URL, disabled flag and not-allowed text used
        // later reflect the latest config.
        mConfigData = ConfigCenter.getRegisterConfig();
        String curUser = SettingManager.getInstance(this).getCurUser();
    	if (!TextUtils.isEmpty(curUser)) {
    		mNickView.setText(curUser);
    		mPasswordView.requestFocus();
        	PhoneInfo.openSoftInput(getApplicationContext(), mPasswordView);
    	}

    }

	
	@Override
	protected void onPause() {
		super.onPause();
		UTAnalytics.getInstance().getDefaultTracker().pageDisAppear("Login");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        customActionBar(getString(R.string.login_title), false);
		setContentView(R.layout.activity_login);
		mCheckCodeLayout = findViewById(R.id.checkCode_layout);
		mCheckCodeEditText = (EditText) findViewById(R.id.checkCode_EditText);
		mCheckCodeImageView = (ImageView) findViewById(R.id.checkCode_ImageView);
		mLoginBtnLayout = findViewById(R.id.login_button);
		mLoginStatusText = (TextView)findViewById(R.id.login_text);
		login_backgroud_layout = findViewById(R.id.login_backgroud_layout);
		login_empty_space_1 = findViewById(R.id.login_empty_space_1);
		login_empty_space_2 = findViewById(R.id.login_empty_space_2);
		myOnFocusChangeListener = new MyOnFocusChangeListener();

		mLoginStatusView = findViewById(R.id.login_status);
		mNickView = (EditText) findViewById(R.id.nick);
		mPasswordView = (EditText) findViewById(R.id.password);
		mPasswordView.setImeOptions(EditorInfo.IME_ACTION_GO);
		// Consumes only the Enter key-up; the key-down still reaches the editor-action listener
		// below, which is where the login is triggered.
		mPasswordView.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
					return true;
				}
				return false;
			}
		});
		mPasswordView.setOnFocusChangeListener(myOnFocusChangeListener);
		mPasswordView
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String passWord = mPasswordView.getText().toString();
						if (TextUtils.isEmpty(passWord)) {
							setLoginWork(false);
						} else {
							setLoginWork(true);
						}
					}
				});
		
		mPasswordView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent keyEvent) {
						boolean isLoginAction = false;
						// IME_NULL with ACTION_DOWN is the Enter-key path; while the check-code
						// row is visible it is skipped, so the user must submit from the code
						// field or the button.
						if (id == EditorInfo.IME_NULL
								&& (mCheckCodeLayout.getVisibility() == View.GONE)
								&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
							attemptLogin();
							TBS.Page.ctrlClicked(CT.Button, "EnterBtn");
							TBS.Ext.commitEvent(22222, "attempt login by softInput");
							isLoginAction = true;
						}
						return isLoginAction;
					}
				});

		mLoginBtnLayout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				attemptLogin();
				TBS.Page.ctrlClicked(CT.Button, "LoginBtn");
				TBS.Ext.commitEvent(22222, "attempt login");
				// Uses the keyboard state last recorded by the layout listener: with the keyboard
				// hidden the focus listener is detached, and with it shown the listener is
				// re-attached.
				if(!isInputShow)
				{
					mPasswordView.setOnFocusChangeListener(null);
				}else {
					mPasswordView.setOnFocusChangeListener(myOnFocusChangeListener);
				}
			}
		});
		// Starts disabled because the password field is empty at creation.
		setLoginWork(false);

		
		TextView tv_user = (TextView) findViewById(R.id.user_fontface);
		TextView tv_password = (TextView) findViewById(R.id.password_fontface);
		// Both label views draw icon glyphs from the bundled login font, so their character codes
		// only make sense with that typeface.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/login.ttf");
		tv_user.setTypeface(tf);
		tv_user.setText(Html.fromHtml("&#338;"));

		tv_password.setTypeface(tf);
		tv_password.setText(Html.fromHtml("&#247;"));
		
		

		mCheckCodeImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a network it only toasts and leaves the current code image and input
				// unchanged.
				if (!PhoneInfo.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.toast(LoginActivity.this, R.string.no_net);
					return;
				}
				LoginService.getInstance(LoginActivity.this.getApplicationContext()).getCheckCode(new OnGetCheckCodeListener() {

					@Override
					public void onSuccess(final String checkCodeId,
							final String checkCodeUrl) {
						// Posted through mHandler so the view updates run on the thread that
						// created it in onCreate; the handler exists by then because listeners
						// only fire after onCreate returns.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								mCheckCodeEditText.setText("");
								showCheckCode(checkCodeId, checkCodeUrl);
							}
						});
					}

					@Override
					public void onFailed() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mCheckCodeEditText.setText("");
								ToastUtil.toast(LoginActivity.this,R.string.get_checkcode_failed_hint);
							}
						});
					}
				});
			}
		});
		mCheckCodeEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isLoginAction = false;
				// Unlike the password field, Enter here always submits, since this field is
				// visible only during the check-code step.
				if (actionId == EditorInfo.IME_NULL
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					attemptLogin();
					TBS.Page.ctrlClicked(CT.Button, "EnterCheckCode");
					TBS.Ext.commitEvent(22222, "attempt login by softInput");
					isLoginAction = true;
				}
				return isLoginAction;
			}
		});

		mCheckCodeLayout.setVisibility(View.GONE);
		// Must be created before any login or check-code callback posts to it; every network
		// listener in this class relies on it.
		mHandler = new Handler();
		setDefaultUserNick();
		// Paired with cancelAllRequests and shouldStop in onDestroy.
		mSpiceManager.start(this);
	}

	/**
	 * Clears the field's error only when one is set; called when the keyboard is seen to close.
	 */
	private void hideError(EditText mEditText){
		CharSequence error = mEditText.getError();
		if(error != null && !TextUtils.isEmpty(error.toString())){
			mEditText.setError(null);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
				
		mLoginSuccessCallbackListener = null;
		mSpiceManager.cancelAllRequests();
		mSpiceManager.shouldStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar Up button counts as abandoning login: the caller is told it failed and
		// the hook is dropped so it cannot fire twice.
		if (item.getItemId() == android.R.id.home) {
			View focusView = getCurrentFocus();
			PhoneInfo.hideSoftInput(MoonApplication.context, focusView);
			finish();
			if (mLoginSuccessCallbackListener != null) {
				mLoginSuccessCallbackListener.onLoginFailed();
				mLoginSuccessCallbackListener = null;
			}
		      return true;
		}
		return super.onOptionsItemSelected(item);
	}
    
	
	/**
	 * Keeps the id for the next attemptLogin and empties the input so an old code is not submitted
	 * with a new image.
	 */
	private void showCheckCode(String checkCodeId, String checkCodeUrl) {
		mCheckCodeId = checkCodeId;
		mCheckCodeLayout.setVisibility(View.VISIBLE);
		mCheckCodeEditText.setText("");
		loadImg(mCheckCodeImageView, checkCodeUrl);
	}


	/**
	 * An empty URL loads nothing and leaves the previous image in place; a failed load shows the
	 * loading placeholder.
	 */
	private void loadImg(ImageView imageView, String url) {
		if (!TextUtils.isEmpty(url)) {
			TaoImageLoader.load(url)
					.placeholder(R.drawable.img_loading_bg)
					.error(R.drawable.img_loading_bg).into(imageView);
		}
	}

	private void setDefaultUserNick() {
		String curUser = SettingManager.getInstance(this).getCurUser();
		if (!TextUtils.isEmpty(curUser)) {
			mNickView.setText(curUser);
			// The 500 ms delay gives the layout time before focusing the password and opening the
			// keyboard.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
				mPasswordView.requestFocus();
		    	PhoneInfo.openSoftInput(getApplicationContext(), mPasswordView);
				}
			}, 500);
		}
	}

	/**
	 * Checks nick, password and network in that order, stopping at the first failure. Each failure
	 * returns false and sends nothing. When all pass, it hides the keyboard, shows progress and
	 * starts the asynchronous login.
	 */
	private boolean attemptLogin() {
		String nick_moon = mNickView.getText().toString();
		if (TextUtils.isEmpty(nick_moon)) {
			mNickView.setError(getString(R.string.error_nick_required));
			mNickView.requestFocus();
			return false;
		}
		String password = mPasswordView.getText().toString();
		if (TextUtils.isEmpty(password)) {
			mPasswordView.requestFocus();
			// With the keyboard hidden it just opens it on the focused password field; the inline
			// error appears only when the keyboard is already up.
			if(!isInputShow)
			{
				PhoneInfo.openSoftInput(getApplicationContext(), getCurrentFocus());
			}else
			{
				mPasswordView.setError(getString(R.string.error_password_required));
			}
			return false;
		}
		if (!PhoneInfo.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.toast(LoginActivity.this, getString(R.string.login_no_net));
			return false;
		}
		
		View focusView = getCurrentFocus();
		PhoneInfo.hideSoftInput(getApplicationContext(), focusView);

		
		showProgress(true);
		LoginService loginService = BeanContext.get(LoginService.class);
		String checkCode = null;
		// Both checks are needed: a visible row whose code request failed has a null id, and then
		// no code is sent.
		if (mCheckCodeLayout.getVisibility() == View.VISIBLE
				&& mCheckCodeId != null) {
			checkCode = mCheckCodeEditText.getText().toString();
		} else { // checkCodeId can not pass
			mCheckCodeId = null;
		}
		loginService.login(mNickView.getText().toString(), mPasswordView
				.getText().toString(), checkCode, mCheckCodeId,
				new OnLoginWithCheckCodeListener() {
					@Override
					public void onLoginSuccess() {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// A service login is not enough; the account must also pass the
								// member-info check before the screen finishes.
								checkMemberInfoFromServer();
							}
						});
					}

					@Override
					public void onLoginFailed(final String errorMsg) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// Order matters: showProgress(false) makes the button clickable,
								// then clearing the password fires the TextWatcher, which greys it
								// again until a new password is typed.
								showProgress(false);
								clearUserInfo();
								// One exact service message text is replaced by a localized
								// string; any other message is toasted as-is.
								if ("解析JSONDATA错误".equalsIgnoreCase(errorMsg)) {
									showLoginFail(getString(R.string.login_faield_info2));
									return;
								}
								showLoginFail(errorMsg);
							}
						});
					}

					@Override
					public void onLoginNeedCheckCode(
							final LoginResponseData response, final String retMsg) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {

								
								handleNeedCheckCode(response, retMsg);
							}
						});
					}
				});

		return true;
	}
	
	/**
	 * Parses the stored user id as a long for the request, so a non-numeric id throws before any
	 * request is sent. Failure or a null result logs out through handleMemberInfoFailed; a
	 * non-null result goes to handleMemberInfoSuccessed.
	 */
	private void checkMemberInfoFromServer() {
		SettingManager settingManager = BeanContext.get(SettingManager.class);

		mSpiceManager.execute(new MemberInfoRequest(Long.parseLong(settingManager.getUserId())),
                new RequestListener<MemberinfoResponseData>() {

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                    	AliLog.LogE(TAG, "MemberInfoRequest error: " + spiceException.getMessage());
            			handleMemberInfoFailed();
            			// Failure toasts differ: no connectivity gives no_net, otherwise
            			// server_exception.
            			if (!PhoneInfo.isNetworkAvailable(LoginActivity.this)) {
            				ToastUtil.toast(LoginActivity.this, R.string.no_net);
            			} else {
            				ToastUtil.toast(LoginActivity.this, R.string.server_exception);
            			}
                    }

                    @Override
                    public void onRequestSuccess(MemberinfoResponseData result) {
                    	AliLog.LogD(TAG, "MemberInfoRequest result : " + result);
            			if (result == null) {
            				handleMemberInfoFailed();
            				ToastUtil.toast(LoginActivity.this, R.string.failed_get_member_info);
            			} else { 
            				handleMemberInfoSuccessed(result);
            			}
                    }
        });
		
	}
	
	/**
	 * Shown when registration is disabled by config; the help button opens the help page without
	 * closing the dialog.
	 */
	private void showNoMamaMemberDialog() {
		TBS.Page.ctrlClicked(CT.Button, "checkMemberInfoNotMember");
		View view = View.inflate(this, R.layout.dialog_no_member, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setPositiveButton(getString(R.string.sure_str),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						TBS.Page.ctrlClicked(CT.Button,"NoMamaMemberOK");
						dialog.cancel();
					}
				});

		builder.setNegativeButton(getString(R.string.opt_help),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						TBS.Page.ctrlClicked(CT.Button, "NoMamaMemberHelp");
						startActivity(DetailUrlUtil
								.getHelpIntent(LoginActivity.this));
					}
				});

		builder.setView(view);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
    
	
	
	/**
	 * Generic failure dialog whose message is supplied by the caller, with an OK button and a help
	 * button.
	 */
	private void showLoginFailedDialog(String msgStr) {
		TBS.Page.ctrlClicked(CT.Button, "showLoginFailedDialog");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.login_faield_info);
		builder.setPositiveButton(getString(R.string.sure_str),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						TBS.Page.ctrlClicked(CT.Button,
								"LoginFailedOK");
						dialog.cancel();
					}
				});
		builder.setNegativeButton(getString(R.string.opt_help),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						TBS.Page.ctrlClicked(CT.Button,
								"LoginFailedHelp");
						startActivity(DetailUrlUtil.getHelpIntent(LoginActivity.this));
					}
				});
		builder.setMessage(msgStr);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	


	/**
	 * Offers registration for status 4. The config URL is used when present and otherwise null is
	 * passed to getRegisterIntent. Cancel logs out the still-open session.
	 */
	private void showRegisterDialog() {
		TBS.Page.ctrlClicked(CT.Button, "showRegisterDialog");
		View view = View.inflate(this, R.layout.dialog_no_member, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setPositiveButton(getString(R.string.register),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						TBS.Page.ctrlClicked(CT.Button,
								"RegisterOK");
						String url = null;
						if (mConfigData != null && !StringUtil.isEmpty(mConfigData.getUrl())) {
							url = mConfigData.getUrl();
						} 
						startActivityForResult(
								DetailUrlUtil.getRegisterIntent(LoginActivity.this, url), 0);
					}
				});

		
		builder.setNegativeButton(getString(R.string.cancel_str),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						handleMemberInfoFailed();
						TBS.Page.ctrlClicked(CT.Button,
								"RegisterCancel");
						dialog.cancel();
					}
				});


		builder.setView(view);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Undoes a half-finished login: it hides progress, clears the password, logs the service out,
	 * tells the caller, and unbinds the push user.
	 */
	private void handleMemberInfoFailed() {
		showProgress(false);
		clearUserInfo();
		LoginService loginService = BeanContext.get(LoginService.class);
		loginService.logout();
		if (mLoginSuccessCallbackListener != null) {
			mLoginSuccessCallbackListener.onLoginFailed();
		}
		doLoginFaildFlow();
	}

	private void doLoginSuccessFlow() {
		AgooUtil.bindUser(MoonApplication.context);
		MsgCenterModule.getInstance().loadMessageFromServer();

		MessageLoad messageLoad = new MessageLoad(MoonApplication.context);
		// Uses the base class's getSpiceManager(), not this screen's mSpiceManager.
		messageLoad.loadTypedMessages(MessageType.NOTICE, getSpiceManager(), null);
		
	}

	private void doLoginFaildFlow() {
		AgooUtil.unBindUser();
	}
	
	private void handleMemberInfoSuccessed(MemberinfoResponseData memberInfo) {
		showProgress(false);
		LoginService loginService = BeanContext.get(LoginService.class);
		// Checks run in order and the first match wins. A disabled config is checked before
		// statuses 3 and 4, so status 3 with a disabled config shows the no-member dialog.
		// Example: status 0 with memberId 0 fails the first test; with config null or enabled, and
		// status not 3 or 4, it ends at member_account_unused.
		if (memberInfo.getStatus() == 0 && memberInfo.getMemberId() > 0) {
			TBS.Page.ctrlClicked(CT.Button, "checkMemberInfoSuccess");
			SettingManager settingManager = BeanContext.get(SettingManager.class);
			settingManager.setMemberId(memberInfo.getMemberId());
			// finish() only schedules teardown, so the caller hook and success flow below still
			// run; the hook is nulled here so onDestroy does not matter.
			finish();
			
			if (mLoginSuccessCallbackListener != null) {
				mLoginSuccessCallbackListener.onLoginSuccess();
				mLoginSuccessCallbackListener = null;
			}
			loginService.notifyLoginStateChanged(true);
			doLoginSuccessFlow();
		} else if (mConfigData != null && !mConfigData.isEnable()){
			handleMemberInfoFailed();
			showNoMamaMemberDialog();
		} else if (memberInfo.getStatus() == 3) {
			handleMemberInfoFailed();
			String msgInfo = getString(R.string.tb_account_not_allow);
			if (mConfigData != null && !StringUtil.isEmpty(mConfigData.getTbAccountNotAllowInfo())) {
				msgInfo = mConfigData.getTbAccountNotAllowInfo();
			}
			showLoginFailedDialog(msgInfo);
		} else if (memberInfo.getStatus() == 4) {
		    // The only branch that keeps the session logged in, because the register dialog or its
		    // result handles logout later.
		    showProgress(false);
			showRegisterDialog();
		} else {
			handleMemberInfoFailed();
			showLoginFailedDialog(getString(R.string.member_account_unused));
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the register page logs out, whatever the result, so the user must sign
		// in again; a cancelled result also shows the re-login toast.
		handleMemberInfoFailed();
		if (resultCode == RESULT_CANCELED) {
			ToastUtil.toast(this, R.string.re_login_for_token);
		}
	}

	private void handleNeedCheckCode(final LoginResponseData response,
			final String retMsg) {
		showProgress(false);
		// A null retMsg shows no toast; a null response leaves the current check-code state
		// unchanged.
		if (retMsg != null) {
			ToastUtil.toast(this, retMsg);
			mCheckCodeEditText.requestFocus();
		}
		if (response != null) {
			String checkCodeId = response.getCheckCodeId();
			String checkCodeUrl = response.getCheckCodeUrl();
			// A response lacking either the id or the image URL cannot be answered, so the
			// check-code row is hidden and a generic failure is shown.
			if (TextUtils.isEmpty(checkCodeId) || TextUtils.isEmpty(checkCodeUrl)) {
				showLoginFail(getResources().getString(R.string.login_failed_hint));
				return;
			}
			showCheckCode(checkCodeId, checkCodeUrl);
		}
	}

	private void showLoginFail(String errorMsg) {
		mCheckCodeLayout.setVisibility(View.GONE);
		ToastUtil.toast(this, errorMsg);
	}

	private void clearUserInfo() {
		if (mPasswordView != null) {
			mPasswordView.setText("");
		}
	}

	/**
	 * Also sets the button's clickability, so it overrides setLoginWork until the password next
	 * changes.
	 */
	private void showProgress(final boolean show) {
		mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
		mLoginBtnLayout.setClickable(!show);
		if (show) {
			mLoginBtnLayout.setBackgroundResource(R.drawable.btn_login_disable);
			mLoginStatusText.setText(getResources().getString(R.string.action_logining));
		}else {
			mLoginBtnLayout.setBackgroundResource(R.drawable.btn_login);
			mLoginStatusText.setText(getResources().getString(R.string.action_login));
		}
	}
	
	private class LoginLisener implements OnClickListener {

		@Override
		public void onClick(View v) {
		}

	}
	
	/**
	 * Updated by the global-layout listener and read by the login button and attemptLogin to
	 * decide between opening the keyboard and showing an inline error.
	 */
	boolean isInputShow = false;
	private MyOnFocusChangeListener myOnFocusChangeListener = null;
	private View login_backgroud_layout;
	private View login_empty_space_1;
	private View login_empty_space_2;
    /**
     * Attached to the password field. Each time it gains focus, another global-layout listener is
     * added to the background layout, and every later layout pass re-checks the keyboard state.
     */
    class MyOnFocusChangeListener implements OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus)
			{
				login_backgroud_layout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						
						// The gap between the root view and the layout, in pixels, approximates
						// the keyboard height; for example, root 1920 and layout 1100 give 820,
						// which counts as the keyboard showing.
						int heightDiff = login_backgroud_layout.getRootView()
                        .getHeight() - login_backgroud_layout.getHeight();
						Log.v(TAG, "detailMainRL.getRootView().getHeight() = " + login_backgroud_layout.getRootView().getHeight());
						Log.v(TAG, "detailMainRL.getHeight() = " + mLoginBtnLayout.getHeight());
					    if (heightDiff > 300) { // 高度差超过300时，一般为显示虚拟键盘事件
					    	Log.v(TAG, "键盘弹出状态");
					    	// Hiding the two spacer views while the keyboard is up keeps the
					    	// fields and button in the space left above it.
					    	login_empty_space_1.setVisibility(View.GONE);
					    	login_empty_space_2.setVisibility(View.GONE);
					    	isInputShow = true;
					    } else {
					    	login_empty_space_1.setVisibility(View.VISIBLE);
					    	login_empty_space_2.setVisibility(View.VISIBLE);
					    	// Errors are cleared only when the keyboard closes, so a message set
					    	// while typing stays visible until then.
					    	hideError(mNickView);
					    	hideError(mPasswordView);
					    	isInputShow = false;
					    	Log.v(TAG, "键盘收起状态");
					    }
					}
				});

			}
		}
    	
    }
}
