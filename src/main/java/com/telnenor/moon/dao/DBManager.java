package com.telnenor.moon.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the app's one SQLite database (DBHelper's telnenor.db). open() runs at startup; getDB()
 * opens it on first use if needed.
 */
public class DBManager {
	private static DBManager instance;

	private final DBHelper mHelper;
	private SQLiteDatabase mDB;

	private DBManager(Context context) {
		mHelper = new DBHelper(context.getApplicationContext());
	}

	/**
	 * Only the context of the first call is kept.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}

	public synchronized void open() {
		if (mDB == null || !mDB.isOpen()) {
			mDB = mHelper.getWritableDatabase();
		}
	}

	public synchronized SQLiteDatabase getDB() {
		open();
		return mDB;
	}

	public synchronized void close() {
		if (mDB != null) {
			mDB.close();
			mDB = null;
		}
	}
}
