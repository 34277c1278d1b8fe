/*
 * Constants for the message table: its column names, the create statement that DBHelper runs, and
 * the integer codes stored in the status and type columns.
 */
package com.telnenor.moon.dao.message;

public interface MessTabInf {

	public static final String MESSAGE_TABLE = "message";

	/**
	 * Local row id that SQLite assigns through autoincrement; the DAO gets, updates and deletes
	 * single rows by this column.
	 */
	public static final String KEY_ID = "cid";

	public static final String KEY_SERVER_ID = "server_id";

	public static final String KEY_PUB_USER_ID = "pub_user_id";

	public static final String KEY_PUB_USER_NAME = "pub_user_name";

	public static final String KEY_SUB_USER_ID = "sub_user_id";
	
	public static final String KEY_TYPE = "type";

	public static final String KEY_STATUS = "status";

	public static final String KEY_TITLE = "title";

	public static final String KEY_CONTENT = "content";
	
	public static final String KEY_OTHERS = "others";

	public static final String KEY_CREATE_TIME = "create_time";

	public static final String KEY_RECEIVE_TIME = "receive_time";

	/**
	 * server_id, pub_user_id and sub_user_id are not null, so an insert lacking any of them fails.
	 * status and receive_time have no default and stay NULL unless something writes them.
	 */
	public static final String MESSAGE_SQL = "create table " + MESSAGE_TABLE + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_SERVER_ID + " INTEGER not null," + KEY_PUB_USER_ID
			+ " INTEGER not null, " + KEY_PUB_USER_NAME + " text , " + KEY_SUB_USER_ID + " INTEGER not null, "
			+ KEY_TYPE + " int, " + KEY_STATUS + " int, " + KEY_TITLE + " text, " + KEY_CONTENT + " text, " + KEY_OTHERS + " text, "
			+ KEY_CREATE_TIME + " INTEGER, " + KEY_RECEIVE_TIME + " INTEGER )";


	/**
	 * Codes for the status column.
	 */
	public static final int UNREAD = 0x000;

	public static final int READ = 0x001;

	/**
	 * Codes for the type column. They overlap the status codes numerically, so only the column
	 * tells them apart.
	 */
	public static final int NEW_PLAN = 0x001;

	public static final int AUDIT_PLAN = 0x002;

	public static final int STOP_PLAN = 0x003;

	public static final int MODIFY_COMMISION = 0x004;
	
	public static final int UNION_NOTICE= 0x000;
	
	public static final int SELLER_NOTICE= 0x005;

}
