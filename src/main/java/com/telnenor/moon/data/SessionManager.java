package com.telnenor.moon.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.network.login.LoginService;
import com.telnenor.moon.service.BeanContext;

/**
 * The signed-in user's session as the older screens read it: user id, nick, token and account
 * type, the count of new messages and the message switches. The session itself is the one
 * SettingManager holds; only the account type and the old main screen's pay count and level are
 * kept here. logout() signs out through LoginService.
 */
public class SessionManager {
	private static final String PREF_NAME = "moon_session";
	private static final String KEY_ACCOUNT_TYPE = "account_type";
	private static final String KEY_SUM_PAY_COUNT = "sum_pay_count";
	private static final String KEY_LEVEL = "level";

	private static SessionManager instance;

	private final SettingManager mSettings;
	private final SharedPreferences mPref;

	private SessionManager(Context context) {
		mSettings = SettingManager.getInstance(context);
		mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}

	/** 0 when nobody is signed in. */
	public long getUserId() {
		return Long.parseLong(mSettings.getUserId());
	}

	public String getToken() {
		return mSettings.getToken();
	}

	/** 0 (a Taobao account) until another type is stored. */
	public int getAccountType() {
		return mPref.getInt(KEY_ACCOUNT_TYPE, 0);
	}

	public String getNick() {
		return mSettings.getUserNick();
	}

	/** The member id, 0 until member info confirmed one. */
	public long getAccountId() {
		return Long.parseLong(mSettings.getMemberId());
	}

	public int getNewMessageCount() {
		return mSettings.getNewMsgNum();
	}

	public void setSumPayCount(int count) {
		mPref.edit().putInt(KEY_SUM_PAY_COUNT, count).apply();
	}

	public void setLevel(int level) {
		mPref.edit().putInt(KEY_LEVEL, level).apply();
	}

	/** Whether the background service fetches messages. */
	public boolean isMessageReceiveEnabled() {
		return mSettings.isRecieveMessage();
	}

	public void setMessageReceiveEnabled(boolean enabled) {
		mSettings.setRecieveMessage(enabled);
	}

	/** Whether the background service fetches notices. */
	public boolean isNoticeReceiveEnabled() {
		return mSettings.isRecieveNotice();
	}

	public void setNoticeReceiveEnabled(boolean enabled) {
		mSettings.setRecieveNotice(enabled);
	}

	public void logout() {
		BeanContext.get(LoginService.class).logout();
	}

	/** The list was seen: the new-message count that the background check raised starts over. */
	public void markMessageListVisited() {
		mSettings.setNewMsgNum(0);
	}
}
