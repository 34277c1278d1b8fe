/*
 * Shows the main screen after login: a two-page ViewPager whose first page holds a GridView fed by
 * an AccountData/GridAdapter pair and whose second page shows income figures, plus a SlidingDrawer
 * of settings. onCreate builds the pages and sends one POST carrying the session's userId, token
 * and account type. On success, the response fills the grid and the second page, and the pay count
 * and level are stored in SessionManager. The unread-message badge is redrawn from SessionManager
 * on resume and whenever the MY_NOTIFY broadcast arrives. The receiver registered at the end of
 * onCreate is unregistered in onDestroy, and the back key closes an open drawer before asking
 * whether to go to the home screen.
 */
package com.telnenor.moon.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.moon.R;
import com.telnenor.moon.adapter.GridAdapter;
import com.telnenor.moon.adapter.MoonPagerAdapter;
import com.telnenor.moon.model.AccountData;
import com.telnenor.moon.model.AccountDetail;
import com.telnenor.moon.service.ServiceLauncher;
import com.telnenor.moon.data.SessionManager;
import com.telnenor.moon.util.AppLog;
import com.telnenor.moon.volley.VolleyManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoonActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Given to the grid adapter before the request is sent, so the response handler updates the
	 * same object the grid reads from.
	 */
	AccountData accountData = new AccountData();

	/* viewpager and it's adapter */
	private MoonPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Index 0 is the grid page and index 1 the income page; showIncome and the grid lookup in
	 * onCreate depend on this order.
	 */
	List<View> pages;
	private List<String> pageTitles;

	/* pagertabstrip showing index */
	private PagerTabStrip pagerTabStrip;

	/* gridview on the first page */
	private GridView gridView;
	GridAdapter adapter;

	/* two point showing page number */
	private List<ImageView> pointViews;
	/**
	 * Index into pointViews of the dot drawn as selected, kept in step with the ViewPager by
	 * onPageSelected.
	 */
	private int currentPoint;

	/**
	 * Shown only while the drawer is open (see the drawer listeners), and a touch on it toggles
	 * the drawer.
	 */
	View coverLayer;

	/**
	 * Redraws the badge on each MY_NOTIFY broadcast received between registration at the end of
	 * onCreate and onDestroy.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateMessageCount();
		}
	};

	private SlidingDrawer slidingDrawer;
	ImageView settingArrow;
	// for animations
	RotateAnimation expandAnimation;
	RotateAnimation collapseAnimation;

	/* fills the income views on the second page */
	private void showIncome(AccountData.Income income) {
		// A null income leaves the second page's fields as they were.
		if (income != null) {
			// The income page is inflated in onCreate before the request that leads here is sent.
			View page = pages.get(1);
			((TextView) page.findViewById(R.id.component_income)).setText(String
					.valueOf(income.getComponentIncome()));
			((TextView) page.findViewById(R.id.search_income)).setText(String
					.valueOf(income.getSearchIncome()));
			((TextView) page.findViewById(R.id.self_income)).setText(String
					.valueOf(income.getSelfIncome()));
			((TextView) page.findViewById(R.id.api_income)).setText(String
					.valueOf(income.getApiIncome()));
			((TextView) page.findViewById(R.id.other_income)).setText(String
					.valueOf(income.getOtherIncome()));
		}
	}

	/**
	 * Reads the unread count from SessionManager and picks the badge background by size: 0 hides
	 * the badge, 1 to 9 uses message_one, 10 to 99 uses message_two, and anything else (100 and
	 * above, or a negative count) uses message_three; e.g. 42 shows the text 42 on message_two.
	 */
	final void updateMessageCount() {
		TextView textView = (TextView) findViewById(R.id.message_num);
		int unreadNum = SessionManager.getInstance(this).getNewMessageCount();
		AppLog.d("MoonActivity", "new message num: " + unreadNum);
		if (unreadNum == 0) {
			textView.setVisibility(View.GONE);
		} else {
			if (unreadNum > 0 && unreadNum < 10) {
				textView.setBackgroundResource(R.drawable.message_one);
			} else if (unreadNum >= 10 && unreadNum < 100) {
				textView.setBackgroundResource(R.drawable.message_two);
			} else {
				textView.setBackgroundResource(R.drawable.message_three);
			}
			// Made visible again here because an earlier count of 0 may have hidden it.
			textView.setVisibility(View.VISIBLE);
			textView.setText(String.valueOf(unreadNum));
		}
	}

	/* back to the login screen, closing the other activities */
	private void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP removes any activities above an existing LoginActivity in the task instead of
		// stacking a new one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		finishAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_moon);

		/* pages of viewpager */
		pages = new ArrayList<View>();

		LayoutInflater inflater = LayoutInflater.from(this);

		// Inflated without a parent and handed to MoonPagerAdapter in the same order as
		// pageTitles.
		View view1 = inflater.inflate(R.layout.moon_page_one, null);
		View view2 = inflater.inflate(R.layout.moon_page_two, null);
		pages.add(view1);
		pages.add(view2);

		// One title per page, in page order, for the PagerTabStrip to show.
		pageTitles = new ArrayList<String>();
		pageTitles.add(getString(R.string.taobao_union));
		pageTitles.add(getString(R.string.last_day_income));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The activity itself receives page changes; only onPageSelected does anything, moving the
		// dot indicator.
		viewPager.setOnPageChangeListener(this);

		pagerAdapter = new MoonPagerAdapter(pages, pageTitles);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagertab);
		// Indicator and text colors are ARGB values, the text size is 26sp, and setTextSpacing and
		// setPadding take pixels.
		pagerTabStrip.setTabIndicatorColor(0xffeea03f);
		pagerTabStrip.setDrawFullUnderline(true);
		pagerTabStrip.setTextColor(0xffffffff);
		pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		pagerTabStrip.setTextSpacing(2000);
		pagerTabStrip.setPadding(0, 15, 0, 15);

		pointViews = new ArrayList<ImageView>();
		ImageView point1 = (ImageView) findViewById(R.id.point1);
		ImageView point2 = (ImageView) findViewById(R.id.point2);
		pointViews.add(point1);
		pointViews.add(point2);
		// Starts on dot 0 to match setCurrentItem(0); onPageSelected indexes pointViews by page
		// position, so there must be a dot for each page.
		currentPoint = 0;
		pointViews.get(0).setImageResource(R.drawable.dim_selected);

		/* gridview on the first page */
		gridView = (GridView) pages.get(0).findViewById(R.id.gridview);
		// While the grid is being touched, the ViewPager is told not to intercept, so a horizontal
		// drag on the grid does not flip pages; a cancel hands interception back. Returning false
		// leaves the event to the grid's own handling.
		gridView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// disable sliding caused by gridview
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_UP:
					viewPager.requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_CANCEL:
					viewPager.requestDisallowInterceptTouchEvent(false);
					break;

				}

				return false;
			}

		});

		adapter = new GridAdapter(this);

		adapter.setAccountData(accountData);

		gridView.setAdapter(adapter);

		// String.valueOf turns a null userId into the text "null" in the post data.
		Long userId = SessionManager.getInstance(this).getUserId();
		final String token = SessionManager.getInstance(this).getToken();
		int accountType = SessionManager.getInstance(this).getAccountType();
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("userId", String.valueOf(userId));
		postData.put("token", token);
		postData.put("accountType", String.valueOf(accountType));
		AppLog.d("MoonActivity", String.format(
				"[url:%s; userId:%d]",
				getString(R.string.account_detail_url, VolleyManager.getServerPort()), userId));

		// 0: plain HTTP queue
		VolleyManager.post(
				0,
				getString(R.string.account_detail_url, VolleyManager.getServerPort()),
				postData,
				AccountDetail.class,
				new Response.Listener<AccountDetail>() {

					// Runs after GsonRequest has parsed the body into AccountDetail; when the
					// success flag is false, only a toast with the server message is shown and the
					// grid and income page stay unchanged.
					@Override
					public void onResponse(AccountDetail response) {
						AppLog.d("MoonActivity", response.toString());
						if (response.isSuccess()) {
							// The adapter is passed together with today's pay count, today's
							// estimated income and the summed estimate.
							accountData.updateEstimateData(
									adapter,
									response.getResult().getTodayPayCount(),
									response.getResult().getTodayEstimateIncome(),
									response.getResult().getSumEstimateIncome());
							showIncome(response.getResult().getIncome());

							// The total pay count and level are only saved to the session, not
							// shown on this screen.
							SessionManager.getInstance(MoonActivity.this).setSumPayCount(
									response.getResult().getSumPayCount());
							SessionManager.getInstance(MoonActivity.this).setLevel(
									response.getResult().getLevel());
						} else {
							Toast.makeText(
									MoonActivity.this,
									"AccountDetail error: "
											+ response.getErrorMsg(),
									Toast.LENGTH_SHORT).show();

						}
					}
				}, new Response.ErrorListener() {

					// Network failures and GsonRequest parse failures both end here as a short
					// toast.
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(MoonActivity.this,
								"AccountDetail error: " + error.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});

		/**
		 * click "账户收入" to show account detail
		 */
		View btnAccountIncome = findViewById(R.id.view_account_income);
		// Opens AccountActivity on top of this screen; this activity is not finished.
		btnAccountIncome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoonActivity.this,
						AccountActivity.class);
				startActivity(intent);
			}
		});

		/**
		 * click "消息中心" to go to MessageListActivity
		 */
		View btnMessageCenter = findViewById(R.id.view_message_center);
		btnMessageCenter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoonActivity.this,
						MessageListActivity.class);
				startActivity(intent);
			}
		});

		TextView tvRightArrow = (TextView) findViewById(R.id.account_icon);
		TextView tvWarning = (TextView) findViewById(R.id.message_icon);
		// The icon glyphs come from the bundled font, and the character entities parsed by
		// Html.fromHtml only draw as icons with that typeface.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/moon.ttf");
		tvRightArrow.setTypeface(typeface);
		tvRightArrow.setText(Html.fromHtml("&#62;"));
		tvWarning.setTypeface(typeface);
		tvWarning.setText(Html.fromHtml("&#33;"));

		// First draw of the badge; onResume and the receiver redraw it later.
		updateMessageCount();

		coverLayer = findViewById(R.id.coverlayer);
		// slidingDrawer is assigned a few lines below, before any touch can reach this listener;
		// returning true consumes the touch so views under the layer do not get it.
		coverLayer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				slidingDrawer.animateToggle();
				return true;
			}
		});
		slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
		settingArrow = (ImageView) findViewById(R.id.setting_arrow);

		// 初始化动画
		expandAnimation = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Both arrow rotations turn about the view's centre over 250 ms, and fillAfter keeps the
		// arrow at its end angle: 180 after expandAnimation, 0 after collapseAnimation.
		expandAnimation.setDuration(250);
		expandAnimation.setFillAfter(true);

		collapseAnimation = new RotateAnimation(180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		collapseAnimation.setDuration(250);
		collapseAnimation.setFillAfter(true);

		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				// Opening plays the 180-to-0 rotation and shows the cover layer; closing plays
				// 0-to-180 and hides it.
				settingArrow.startAnimation(collapseAnimation);
				coverLayer.setVisibility(View.VISIBLE);
			}
		});

		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				settingArrow.startAnimation(expandAnimation);
				coverLayer.setVisibility(View.GONE);
			}
		});

		((TextView) findViewById(R.id.account_nick)).setText(SessionManager
				.getInstance(this).getNick());
		((TextView) findViewById(R.id.account_id)).setText(String
				.valueOf(SessionManager.getInstance(this).getAccountId()));

		// A click flips the stored preference and shows the image for the new value, so if it was
		// enabled it now shows switch_off; the block after the listener sets the starting image
		// from the stored value.
		final ImageView btn1 = (ImageView) findViewById(R.id.recive_message_btn);
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean enable = SessionManager
						.getInstance(getApplicationContext()).isMessageReceiveEnabled();
				SessionManager.getInstance(getApplicationContext())
						.setMessageReceiveEnabled(!enable);
				if (enable) {
					btn1.setImageResource(R.drawable.switch_off);
				} else {
					btn1.setImageResource(R.drawable.switch_on);
				}
			}
		});
		if (SessionManager.getInstance(getApplicationContext()).isMessageReceiveEnabled()) {
			btn1.setImageResource(R.drawable.switch_on);
		} else {
			btn1.setImageResource(R.drawable.switch_off);
		}

		// Same flip-and-show pattern as the message switch, for the notice preference.
		final ImageView btn2 = (ImageView) findViewById(R.id.recive_notice_btn);
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean enable = SessionManager
						.getInstance(getApplicationContext()).isNoticeReceiveEnabled();
				SessionManager.getInstance(getApplicationContext())
						.setNoticeReceiveEnabled(!enable);
				if (enable) {
					btn2.setImageResource(R.drawable.switch_off);
				} else {
					btn2.setImageResource(R.drawable.switch_on);
				}
			}
		});
		if (SessionManager.getInstance(getApplicationContext()).isNoticeReceiveEnabled()) {
			btn2.setImageResource(R.drawable.switch_on);
		} else {
			btn2.setImageResource(R.drawable.switch_off);
		}

		findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoonActivity.this,
						FeedbackActivity.class);
				startActivity(intent);
			}
		});

		findViewById(R.id.login_out).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SessionManager sessionManager = SessionManager
						.getInstance(MoonActivity.this);
				// The session is cleared before goToLogin closes the activities.
				sessionManager.logout();
				goToLogin();
			}
		});

		/* start service after log in */
		new ServiceLauncher(this).start();

		// Broadcasts the BOOT_RECEIVER action right after ServiceLauncher has been started.
		Intent intent = new Intent();
		intent.setAction("com.telnenor.action.BOOT_RECEIVER");
		sendBroadcast(intent);

		// Registered last, once the badge view exists; onDestroy holds the matching unregister.
		registerReceiver(receiver, new IntentFilter("com.telnenor.action.MY_NOTIFY"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registerReceiver call at the end of onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open drawer takes the back press first, without a dialog.
			if (slidingDrawer.isOpened()) {
				slidingDrawer.close();
				return true;
			}

			String promptStr = getString(R.string.leave_hint);
			String okStr = getString(R.string.leave_sure);
			String cancelStr = getString(R.string.leave_cancel);

			AlertDialog.Builder builder = new AlertDialog.Builder(MoonActivity.this);
			builder.setMessage(promptStr);
			// Confirming sends a HOME intent, which moves the app to the background without
			// finishing this activity; the cancel button only dismisses the dialog.
			builder.setPositiveButton(okStr, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent home = new Intent(Intent.ACTION_MAIN);
					home.addCategory(Intent.CATEGORY_HOME);
					startActivity(home);
				}
			});
			builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			AlertDialog alert = builder.create();
			alert.show();

			// Returning true marks the key as handled, so the superclass's back handling is
			// skipped.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		// Marks the new dot selected, clears the old one, then stores the new position; e.g. going
		// from page 0 to page 1 selects dot 1, clears dot 0 and sets currentPoint to 1.
		pointViews.get(position).setImageResource(R.drawable.dim_selected);
		pointViews.get(currentPoint).setImageResource(R.drawable.dim_unselected);
		currentPoint = position;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the badge when returning from other screens such as the message list.
		updateMessageCount();
	}
}
