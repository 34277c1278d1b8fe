/*
 * SQLiteOpenHelper for telnenor.db. It builds the message table on first open and, whenever
 * SCHEMA_VERSION rises, drops the table and creates it again.
 */
package com.telnenor.moon.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telnenor.moon.dao.message.MessTabInf;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on databases created with an older
	 * version.
	 */
	public static final int SCHEMA_VERSION = 1;

	private static final String DATABASE_NAME = "telnenor.db";

	private static String TAG = "DataHelper";

	public DBHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory, SCHEMA_VERSION);
	}

	public DBHelper(final Context context) {
		this(context, DATABASE_NAME, null);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		Log.i(TAG, "Creating tables for schema version " + SCHEMA_VERSION);
		createAllTables(db);

	}

	/**
	 * Every stored message is lost here, because the table is dropped and rebuilt empty rather
	 * than migrated.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		dropAllTables(db);
		onCreate(db);
	}

	/**
	 * Static, so the schema can be built on any open database without a helper instance;
	 * dropAllTables mirrors the same set of tables.
	 */
	public static void createAllTables(final SQLiteDatabase db) {
		db.execSQL(MessTabInf.MESSAGE_SQL);

	}

	public static void dropAllTables(final SQLiteDatabase db) {
		db.execSQL("drop table " + MessTabInf.MESSAGE_TABLE);

	}

}
