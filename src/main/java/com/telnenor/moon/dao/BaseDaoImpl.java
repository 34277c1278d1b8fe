/*
 * Base for DAOs, holding the database handle fetched from DBManager when the DAO is constructed.
 */
package com.telnenor.moon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDaoImpl {
	public SQLiteDatabase DB;
	public Context context;

	public BaseDaoImpl(Context ctx) {
		DB = DBManager.getInstance(ctx).getDB();
	}

	/**
	 * A null key or value is skipped, so that column is left out of the write. Long and Integer
	 * values stay numeric, and anything else is stored as its String.valueOf text.
	 */
	public void setValue(ContentValues values, String key, Object object) {
		if (key == null || object == null) {
			return;
		}
		if (object instanceof Long) {
			values.put(key, (Long) object);
		} else if (object instanceof Integer) {
			values.put(key, (Integer) object);
		} else {
			values.put(key, String.valueOf(object));
		}
	}
}
