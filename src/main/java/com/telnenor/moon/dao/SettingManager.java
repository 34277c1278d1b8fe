package com.telnenor.moon.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's key-value settings in one private SharedPreferences file: the signed-in user's
 * session (user, id, nick, sid, ecode, token, member id), message cursors, first-run and
 * upgrade state, the Mine list read flags and the on/off switches of the screens. logout()
 * clears the session part.
 */
public class SettingManager {
	private static final String PREF_NAME = "moon_setting";

	private static final String KEY_CUR_USER = "cur_user";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_NICK = "user_nick";
	private static final String KEY_SID = "sid";
	private static final String KEY_ECODE = "ecode";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_MEMBER_ID = "member_id";
	private static final String KEY_MESSAGE_ID = "message_id";
	private static final String KEY_NOTICE_ID = "notice_id";
	private static final String KEY_NEW_MSG_NUM = "new_msg_num";
	private static final String KEY_RECEIVE_MESSAGE = "receive_message";
	private static final String KEY_RECEIVE_NOTICE = "receive_notice";
	private static final String KEY_TODAY_LEFT_PUBLISH_COUNT = "today_left_publish_count";
	private static final String KEY_USER_EARNING = "user_earning";
	private static final String KEY_FIRST = "first";
	private static final String KEY_LAST_VERSION = "last_version";
	private static final String KEY_PROMOTION_SWITCH = "promotion_switch";
	private static final String KEY_MINE_ITEM_COUNT = "mine_item_count";
	private static final String KEY_MINE_POSITION_READ = "mine_position_read_";
	private static final String KEY_MATERIAL_NEW = "material_new_";
	private static final String KEY_SHOW_AUCTION_GUIDE = "show_auction_guide";
	private static final String KEY_SHOW_SHOP_GUIDE = "show_shop_guide";
	private static final String KEY_SHOW_CJZ_SHARE_TIPS = "show_cjz_share_tips";
	private static final String KEY_SPLASH_AD_INFO = "splash_ad_info";
	private static final String KEY_PERSONAL_RECOMMEND = "personal_recommend";
	private static final String KEY_LAST_CHECK_UPDATE_TIME = "last_check_update_time";
	private static final String KEY_LAST_MARKET_DIALOG_TIME = "last_market_dialog_time";
	private static final String KEY_LAST_NOTIFY_DIALOG_TIME = "last_notify_dialog_time";

	private static SettingManager instance;

	private final SharedPreferences mPref;

	private SettingManager(Context context) {
		mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Only the context of the first call is kept.
	 */
	public static synchronized SettingManager getInstance(Context context) {
		if (instance == null) {
			instance = new SettingManager(context);
		}
		return instance;
	}

	// ---- session of the signed-in user ----

	public String getCurUser() {
		return mPref.getString(KEY_CUR_USER, "");
	}

	public void setCurUser(String user) {
		mPref.edit().putString(KEY_CUR_USER, user).apply();
	}

	/**
	 * The settings that hold the current user's session, or null when no user is stored.
	 */
	public SharedPreferences getCurUserPref() {
		return TextUtils.isEmpty(getCurUser()) ? null : mPref;
	}

	/**
	 * The numeric user id as text, "0" when nobody is signed in.
	 */
	public String getUserId() {
		return String.valueOf(mPref.getLong(KEY_USER_ID, 0L));
	}

	public void setUserId(long userId) {
		mPref.edit().putLong(KEY_USER_ID, userId).apply();
	}

	public String getUserNick() {
		return mPref.getString(KEY_USER_NICK, "");
	}

	public void setUserNick(String nick) {
		mPref.edit().putString(KEY_USER_NICK, nick).apply();
	}

	public String getSid() {
		return mPref.getString(KEY_SID, "");
	}

	public void setSid(String sid) {
		mPref.edit().putString(KEY_SID, sid).apply();
	}

	public String getEcode() {
		return mPref.getString(KEY_ECODE, "");
	}

	public void setEcode(String ecode) {
		mPref.edit().putString(KEY_ECODE, ecode).apply();
	}

	public String getToken() {
		return mPref.getString(KEY_TOKEN, "");
	}

	public void setToken(String token) {
		mPref.edit().putString(KEY_TOKEN, token).apply();
	}

	/**
	 * The member id as text, "0" until member info confirmed one.
	 */
	public String getMemberId() {
		return String.valueOf(mPref.getLong(KEY_MEMBER_ID, 0L));
	}

	public void setMemberId(long memberId) {
		mPref.edit().putLong(KEY_MEMBER_ID, memberId).apply();
	}

	/**
	 * True while a user id is stored.
	 */
	public boolean isLogined() {
		return mPref.getLong(KEY_USER_ID, 0L) != 0L;
	}

	/**
	 * Forgets the signed-in user: session, member id, message cursors and share-to-earn counts.
	 */
	public void logout() {
		mPref.edit()
				.remove(KEY_CUR_USER)
				.remove(KEY_USER_ID)
				.remove(KEY_USER_NICK)
				.remove(KEY_SID)
				.remove(KEY_ECODE)
				.remove(KEY_TOKEN)
				.remove(KEY_MEMBER_ID)
				.remove(KEY_MESSAGE_ID)
				.remove(KEY_NOTICE_ID)
				.remove(KEY_NEW_MSG_NUM)
				.remove(KEY_TODAY_LEFT_PUBLISH_COUNT)
				.remove(KEY_USER_EARNING)
				.apply();
	}

	// ---- messages: cursors (highest server ids stored), unread count, fetch switches ----

	public long getMessageId() {
		return mPref.getLong(KEY_MESSAGE_ID, 0L);
	}

	public void setMessageId(long messageId) {
		mPref.edit().putLong(KEY_MESSAGE_ID, messageId).apply();
	}

	public long getNoticeId() {
		return mPref.getLong(KEY_NOTICE_ID, 0L);
	}

	public void setNoticeId(long noticeId) {
		mPref.edit().putLong(KEY_NOTICE_ID, noticeId).apply();
	}

	/**
	 * Messages received in the background and not yet seen.
	 */
	public int getNewMsgNum() {
		return mPref.getInt(KEY_NEW_MSG_NUM, 0);
	}

	public void setNewMsgNum(int num) {
		mPref.edit().putInt(KEY_NEW_MSG_NUM, num).apply();
	}

	/**
	 * Whether the background service fetches site messages; on by default.
	 */
	public boolean isRecieveMessage() {
		return mPref.getBoolean(KEY_RECEIVE_MESSAGE, true);
	}

	public void setRecieveMessage(boolean receive) {
		mPref.edit().putBoolean(KEY_RECEIVE_MESSAGE, receive).apply();
	}

	/**
	 * Whether the background service fetches notices; on by default.
	 */
	public boolean isRecieveNotice() {
		return mPref.getBoolean(KEY_RECEIVE_NOTICE, true);
	}

	public void setRecieveNotice(boolean receive) {
		mPref.edit().putBoolean(KEY_RECEIVE_NOTICE, receive).apply();
	}

	// ---- share-to-earn account of the signed-in user ----

	/**
	 * Shares left today, as text; "0" until the account info arrived.
	 */
	public String getUserTodayleftpublishcount() {
		return mPref.getString(KEY_TODAY_LEFT_PUBLISH_COUNT, "0");
	}

	public void setUserTodayleftpublishcount(String count) {
		mPref.edit().putString(KEY_TODAY_LEFT_PUBLISH_COUNT, count).apply();
	}

	/**
	 * The most one share earns, as text; "0" until the account info arrived.
	 */
	public String getUserEarning() {
		return mPref.getString(KEY_USER_EARNING, "0");
	}

	public void setUserEarning(String earning) {
		mPref.edit().putString(KEY_USER_EARNING, earning).apply();
	}

	// ---- first run and upgrade ----

	public boolean isFirst() {
		return mPref.getBoolean(KEY_FIRST, true);
	}

	public void setFirst(boolean first) {
		mPref.edit().putBoolean(KEY_FIRST, first).apply();
	}

	/**
	 * The versionCode the last upgrade handling ran for, 0 before the first run.
	 */
	public int getLastVersion() {
		return mPref.getInt(KEY_LAST_VERSION, 0);
	}

	public void setLastVersion(int version) {
		mPref.edit().putInt(KEY_LAST_VERSION, version).apply();
	}

	public boolean isPromotionSwitchOn() {
		return mPref.getBoolean(KEY_PROMOTION_SWITCH, false);
	}

	public void setPromotionSwitch(boolean on) {
		mPref.edit().putBoolean(KEY_PROMOTION_SWITCH, on).apply();
	}

	// ---- Mine list red dots: one read flag per list position ----

	public void setMineItemCount(int count) {
		mPref.edit().putInt(KEY_MINE_ITEM_COUNT, count).apply();
	}

	public void setPostionRead(boolean read, int position) {
		mPref.edit().putBoolean(KEY_MINE_POSITION_READ + position, read).apply();
	}

	/**
	 * True when every position of the Mine list is read, so the tab shows no dot.
	 */
	public boolean isPostionRead() {
		int count = mPref.getInt(KEY_MINE_ITEM_COUNT, 0);
		for (int i = 0; i < count; i++) {
			if (!mPref.getBoolean(KEY_MINE_POSITION_READ + i, true)) {
				return false;
			}
		}
		return true;
	}

	// ---- once-only hints and marks ----

	/**
	 * A material counts as new until setMaterialNew(false, id).
	 */
	public boolean isMaterialNew(int materialId) {
		return mPref.getBoolean(KEY_MATERIAL_NEW + materialId, true);
	}

	public void setMaterialNew(boolean isNew, int materialId) {
		mPref.edit().putBoolean(KEY_MATERIAL_NEW + materialId, isNew).apply();
	}

	public boolean isShowAuctionGuide() {
		return mPref.getBoolean(KEY_SHOW_AUCTION_GUIDE, true);
	}

	public void setShowAuctionGuide(boolean show) {
		mPref.edit().putBoolean(KEY_SHOW_AUCTION_GUIDE, show).apply();
	}

	public boolean isShowShopGuide() {
		return mPref.getBoolean(KEY_SHOW_SHOP_GUIDE, true);
	}

	public void setShowShopGuide(boolean show) {
		mPref.edit().putBoolean(KEY_SHOW_SHOP_GUIDE, show).apply();
	}

	public void closeShowCJZShareTips() {
		mPref.edit().putBoolean(KEY_SHOW_CJZ_SHARE_TIPS, false).apply();
	}

	public void setSplashAdInfo(String info) {
		mPref.edit().putString(KEY_SPLASH_AD_INFO, info).apply();
	}

	// ---- switches ----

	/**
	 * Personalised recommendation, on unless the user turned it off.
	 */
	public boolean isPersonalRecommendCheck() {
		return mPref.getBoolean(KEY_PERSONAL_RECOMMEND, true);
	}

	public void updatePersonalRecommendCheck(boolean check) {
		mPref.edit().putBoolean(KEY_PERSONAL_RECOMMEND, check).apply();
	}

	// ---- times (ms since epoch, 0 when never) ----

	public long getLastCheckUpdateTime() {
		return mPref.getLong(KEY_LAST_CHECK_UPDATE_TIME, 0L);
	}

	public void setLastCheckUpdateTime(long time) {
		mPref.edit().putLong(KEY_LAST_CHECK_UPDATE_TIME, time).apply();
	}

	public long lastMarketDialogTimeStamp() {
		return mPref.getLong(KEY_LAST_MARKET_DIALOG_TIME, 0L);
	}

	public void setLastShowMarketDialogTimeStamp(long time) {
		mPref.edit().putLong(KEY_LAST_MARKET_DIALOG_TIME, time).apply();
	}

	public long lastNotifyDialogTimeStamp() {
		return mPref.getLong(KEY_LAST_NOTIFY_DIALOG_TIME, 0L);
	}

	public void setNotifyDialogShowTimeStamp(long time) {
		mPref.edit().putLong(KEY_LAST_NOTIFY_DIALOG_TIME, time).apply();
	}
}
