/*
 * Shows one stored message as a server-rendered web page and offers share and delete from a popup
 * toolbar. The intent supplies type, the server id sid used in the page URL, and the local id cid
 * used for store lookup and delete. On create it checks the session token with the server behind a
 * progress dialog. A valid result loads the notice or message page, and an invalid one sends the
 * user to login. Deleting sets RESULT_OK before finishing so the caller can drop the row, and back
 * first walks the web view's history.
 */
package com.telnenor.moon.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.moon.R;
import com.telnenor.moon.data.MessageStoreException;
import com.telnenor.moon.data.MessageStoreProvider;
import com.telnenor.moon.data.SessionManager;
import com.telnenor.moon.data.db.MessageStore;
import com.telnenor.moon.model.AccountDetail;
import com.telnenor.moon.model.Message2;
import com.telnenor.moon.util.AppLog;
import com.telnenor.moon.util.NetworkUtils;
import com.telnenor.moon.view.ActionBarView;
import com.telnenor.moon.view.ToolBarView;
import com.telnenor.moon.volley.VolleyManager;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {

	private ActionBarView actionBar;
	ToolBarView toolBar;
	WebView webView;

	// Opens the SMS app with the message content, source and date
	private void shareBySms() {
		// cid defaults to 0 when the intent lacks it, and the text comes from the local store, not
		// from the loaded page.
		long cid = getIntent().getLongExtra("cid", 0L);
		MessageStoreProvider.getInstance();
		Message2 message = MessageStoreProvider.getMessageStore(this)
				.getMessage(cid);
		StringBuffer body = new StringBuffer();
		body.append(message.getContent());
		// A missing source is written as the literal text null. The creation time is formatted as
		// year-month-day hours:minutes in the device's default time zone.
		body.append("\n").append(
				message.getSource() == null ? "null" : message.getSource());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		body.append("\n").append(
				format.format(new Date(message.getCreateTime())));
		// The smsto: URI, the sms_body extra and the mms-sms type together ask for an SMS composer
		// with the built text as its body.
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.putExtra("sms_body", body.toString());
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}

	private void deleteMessage() {
		long cid = getIntent().getLongExtra("cid", 0L);
		MessageStoreProvider.getInstance();
		MessageStore messageStore = MessageStoreProvider.getMessageStore(this);
		try {
			// On a store failure the error is logged, a toast is shown and the screen stays open
			// without a result. Only a successful delete sets RESULT_OK, which the list reads to
			// remove its selected row.
			messageStore.deleteMessage(cid);
		} catch (MessageStoreException e) {
			AppLog.error("MessageDetailActivity", e.getMessage());
			Toast.makeText(getApplicationContext(),
					getString(R.string.msg_delete_failed), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Toast.makeText(getApplicationContext(),
				getString(R.string.msg_delete_sucess), Toast.LENGTH_SHORT)
				.show();
		setResult(RESULT_OK);
		finish();
	}

	// Loads the notice or message detail page depending on the message type
	private void loadDetailPage() {
		long userId = SessionManager.getInstance(this).getUserId();
		String token = SessionManager.getInstance(this).getToken();
		int accountType = SessionManager.getInstance(this).getAccountType();
		Intent intent = getIntent();
		// Type 0 picks the notice page and any other value picks the message page. Both use sid,
		// the server id, not the local cid.
		int type = intent.getIntExtra("type", 0);
		long sid = intent.getLongExtra("sid", 0L);
		if (type == 0) {
			String baseUrl = getString(R.string.notice_detail_url, VolleyManager.getServerPort());
			String url = baseUrl + "?id=" + sid + "&userId=" + userId
					+ "&token=" + token + "&accountType=" + accountType;
			// The log keeps only the base URL and id, leaving the user id and token out.
			AppLog.debug("MessageDetailActivity", "notice detail url: "
					+ baseUrl + "?id=" + sid);
			webView.loadUrl(url);
		} else {
			String baseUrl = getString(R.string.msg_detail_url, VolleyManager.getServerPort());
			String url = baseUrl + "?id=" + sid + "&userId=" + userId
					+ "&token=" + token + "&accountType=" + accountType;
			AppLog.debug("MessageDetailActivity", "message detail url: "
					+ baseUrl + "?id=" + sid);
			webView.loadUrl(url);
		}
	}

	private void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finishAllActivities();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_msg_detail);
		actionBar = (ActionBarView) findViewById(R.id.action_bar);
		actionBar.setTitle(getString(R.string.msg_detail));
		// The command view shows an icon glyph from the bundled actionbar font, and the HTML
		// entity selects that glyph.
		TextView textView = actionBar.getCommandView();
		Typeface iconFont = Typeface.createFromAsset(getAssets(),
				"fonts/actionbar.ttf");
		textView.setTypeface(iconFont);
		textView.setText(Html.fromHtml("&#x154;"));
		actionBar.setBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionBar.setCommandListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar is built on the first tap and reused after that. Its buttons report
				// to clickListener, which dispatches by view id.
				if (toolBar == null) {
					toolBar = new ToolBarView(MessageDetailActivity.this,
							clickListener);
				}
				toolBar.show(v);
			}
		});
		webView = (WebView) findViewById(R.id.webview);
		// Zoom controls and a wide viewport let a page wider than the screen be scaled. The plain
		// WebViewClient keeps navigation inside this view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient());
		// Without a network only a toast is shown and the page never loads. Share and delete still
		// work, because they read the local store.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.msg_detail_no_net),
					Toast.LENGTH_SHORT).show();
		} else {
			// Id 10 must match the case in onCreateDialog. Both callbacks remove it, which does
			// nothing once the screen is destroyed.
			showDialog(10);
			// 获取数据
			long userId = SessionManager.getInstance(this).getUserId();
			String token = SessionManager.getInstance(this).getToken();
			int accountType = SessionManager.getInstance(this).getAccountType();
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(userId));
			params.put("token", token);
			params.put("accountType", String.valueOf(accountType));
			VolleyManager.post(Method.GET,
					getString(R.string.token_check_url, VolleyManager.getServerPort()), params,
					AccountDetail.class, new Response.Listener<Object>() {
						@Override
						public void onResponse(Object response) {
							removeDialog(10);
							AccountDetail result = (AccountDetail) response;
							// A rejected token leads to login instead of the detail page.
							if (result.isValid()) {
								loadDetailPage();
							} else {
								goToLogin();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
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
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 10:
			// Shown as soon as it is created and not cancellable, so only removeDialog(10) in the
			// token check callbacks closes it.
			ProgressDialog dialog2 = ProgressDialog.show(this, null,
					getResources().getString(R.string.msg_detail_loading));
			dialog2.setCancelable(false);
			dialog = dialog2;
			break;
		}
		return dialog;
	}

	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View view) {
			// Ids other than share and delete are ignored.
			switch (view.getId()) {
			case R.id.share:
				shareBySms();
				break;
			case R.id.delete:
				deleteMessage();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through pages opened inside the web view before it leaves the screen. With no
		// history left, the default handling finishes without setting a result.
		if (webView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
