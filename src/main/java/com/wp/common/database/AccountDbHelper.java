/*
 * Provides one shared SQLite helper for the file "data2.db" at schema version 2, and creates its
 * tables from the DAO classes' create statements. instance builds the helper on first use from the
 * application context and returns that same object on every later call. The context is kept so
 * deleteDataBase can remove the file after closing it.
 */
package com.wp.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.wp.common.database.dao.MoreMessageDao;
import com.wp.common.database.dao.SimpleDataUserDao;
import com.wp.common.database.dao.XBPagesDataDao;

public class AccountDbHelper extends BaseDbHelper {


	private static AccountDbHelper dbHelper = null;
	private static final int VERSION = 2;
	private Context context;

	private AccountDbHelper(Context context) {
		this(context, "data2.db", null, VERSION);
		this.context=context;
	}

	private AccountDbHelper(Context context, String name,
			CursorFactory factory, int version) {
		super(context, name, factory, version);
	}


	private void dropTab(SQLiteDatabase db, String name) {
		db.execSQL(" DROP TABLE IF EXISTS " + name);
	}

	/**
	 * Later calls return the first helper and ignore the context passed in.
	 */
	public static AccountDbHelper instance(Context context) {

		if (dbHelper == null) {
			// 必须使用ApplicationContext
			dbHelper = new AccountDbHelper(context.getApplicationContext());
		}
		return dbHelper;
	}

	/**
	 * Closes open connections first, so the file is not deleted while a handle to it is still
	 * open.
	 */
	public void deleteDataBase(){
		close();
		context.deleteDatabase("data2.db");
	}

	/**
	 * Drops only these five tables if they exist; onCreate makes others, such as "table0" and
	 * "yx_search", which are left in place.
	 */
	public void dropAllTable(SQLiteDatabase db){
		dropTab(db, "simple_user_data");
		dropTab(db, "yx_order");
		dropTab(db, "yx_coupons");
		dropTab(db, "yx_wallet");
		dropTab(db, "more_message");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SimpleDataUserDao.createSql());
		db.execSQL(XBPagesDataDao.createSql("table0"));
		db.execSQL(XBPagesDataDao.createSql("table1"));
		db.execSQL(XBPagesDataDao.createSql("yx_coupons"));
		db.execSQL(XBPagesDataDao.createSql("yx_order"));
		db.execSQL(XBPagesDataDao.createSql("yx_message"));
		db.execSQL(XBPagesDataDao.createSql("yx_collect"));
		db.execSQL(XBPagesDataDao.createSql("yx_search"));
		db.execSQL(XBPagesDataDao.createSql("yx_wallet"));
		db.execSQL(XBPagesDataDao.createSql("yx_wallet_money"));
		db.execSQL(XBPagesDataDao.createSql("yx_wallet_ticket"));
		db.execSQL(MoreMessageDao.createSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		onCreate(db);
	}
}
