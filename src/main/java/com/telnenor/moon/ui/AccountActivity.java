/*
 * Shows the account income report in a web view once the server accepts the stored session. On
 * create, if a network is available, it shows a progress dialog that cannot be cancelled. It then
 * sends the user id, token and account type to the token check URL. The response is parsed as an
 * AccountDetail: a valid one loads the report page with the same three values in its query, and an
 * invalid one sends the user to the login screen. Without a network it only shows a toast, and the
 * web view stays empty.
 */
package com.telnenor.moon.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telnenor.moon.R;
import com.telnenor.moon.data.SessionManager;
import com.telnenor.moon.model.AccountDetail;
import com.telnenor.moon.util.AppLog;
import com.telnenor.moon.util.NetworkUtils;
import com.telnenor.moon.view.ActionBarView;
import com.telnenor.moon.volley.VolleyManager;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class AccountActivity extends BaseActivity {
	private ActionBarView actionBar;
	/**
	 * Stays null until a valid token check calls loadAccountPage, because that is the only place
	 * it is looked up.
	 */
	WebView webView;

	// Loads the account report page for the logged-in user
	private void loadAccountPage() {
		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is turned on for the report page, and the plain WebViewClient keeps link
		// navigation inside this web view instead of handing it to a browser.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		long userId = SessionManager.getInstance(this).getUserId();
		String token = SessionManager.getInstance(this).getToken();
		int accountType = SessionManager.getInstance(this).getAccountType();
		// The server port fills a placeholder in the URL resource, and the session values are then
		// added to the query string after type=1.
		String baseUrl = getString(R.string.account_report_url, VolleyManager.getServerPort());
		String accountUrl = baseUrl + "?type=1&userId=" + userId + "&token="
				+ token + "&accountType=" + accountType;
		// Only the base URL is logged, so the user id and token in the query stay out of the log.
		AppLog.debug("AccountActivity", "accountUrl: " + baseUrl);
		webView.loadUrl(accountUrl);
	}

	private void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP reuses a login screen already in the task and drops the screens above it
		// before finishAllActivities runs.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finishAllActivities();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account);
		actionBar = (ActionBarView) findViewById(R.id.action_bar);
		// The command button is hidden, so this screen has only the back action, which just
		// finishes it.
		actionBar.hideCommand();
		actionBar.setTitle(getString(R.string.account_income));
		actionBar.setBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.account_no_net),
					Toast.LENGTH_SHORT).show();
		} else {
			// Id 10 must match the case in onCreateDialog. Both callbacks below remove it, which
			// does nothing once the screen is destroyed.
			showDialog(10);
			// 获取数据
			long userId = SessionManager.getInstance(this).getUserId();
			String token = SessionManager.getInstance(this).getToken();
			int accountType = SessionManager.getInstance(this).getAccountType();
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(userId));
			params.put("token", token);
			params.put("accountType", String.valueOf(accountType));
			// Method.GET (0) is passed as the protocol type, so the plain HTTP queue posts the
			// params as a form to the token check URL.
			VolleyManager.post(Method.GET,
					getString(R.string.token_check_url, VolleyManager.getServerPort()), params,
					AccountDetail.class, new Response.Listener<Object>() {
						@Override
						public void onResponse(Object response) {
							removeDialog(10);
							AccountDetail result = (AccountDetail) response;
							// A rejected session goes to login instead of loading a page with a
							// token the server refused.
							if (result.isValid()) {
								loadAccountPage();
							} else {
								goToLogin();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network or parse error the dialog is still removed, but the
							// page is never loaded and only a toast is shown.
							removeDialog(10);
							Toast.makeText(
									getApplicationContext(),
									getString(R.string.failled_to_login),
									Toast.LENGTH_SHORT).show();

						}
					});
		}
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;
		switch (dialogId) {
		case 10:
			// ProgressDialog.show displays the dialog at once, and it cannot be cancelled by back,
			// so only removeDialog(10) in the callbacks closes it. Any other id returns null.
			dialog = ProgressDialog.show(
					this,
					null,
					getResources().getString(R.string.account_report_loading));
			dialog.setCancelable(false);
			break;
		}
		return dialog;
	}
}
