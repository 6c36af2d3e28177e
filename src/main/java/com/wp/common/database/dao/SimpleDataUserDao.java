package com.wp.common.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.wp.common.database.AccountDbHelper;
import com.wp.common.database.BaseDao;

/**
 * Holds key/value strings of the logged-in user in simple_user_data of the AccountDbHelper
 * database, the user twin of SimpleDataDao. Only the key and data columns are ever written.
 */
public class SimpleDataUserDao extends BaseDao {

	public static String createSql() {
		String sSql = "create table if not exists " + "simple_user_data"
				+ "(" + "data2 text,"
                         + "data1 text,"
                         + "data text," + "key text" + ")";
		return sSql;
	}

	public SimpleDataUserDao(Context c) {
		this.dbHelper = AccountDbHelper.instance(c);
	}

	public void delete(String key) {
		delete("key =? ", new String[] { key });
	}

	@Override
	public void delete(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("simple_user_data", whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Each call adds a row even if the key already exists; query then returns the last match. A
	 * null key or value is ignored.
	 */
	public void insert(String key, String value) {
		if (null != key && value != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				values.put("key", encodeString(key));
				values.put("data", encodeString(value));
				db.insert("simple_user_data", null, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * An empty or null key returns null without running a query; the last matching row wins.
	 */
	public String query(String key) {
		String result = null;
		if (TextUtils.isEmpty(key)) {
			return result;
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.query("simple_user_data", null, "key =? ", new String[] { key }, null, null, null, null);
			if (null != c) {
				while (c.moveToNext()) {
					result = optString("data", c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Updates every row with this key; nothing is written when none exists. A null key or value is
	 * ignored.
	 */
	public void update(String key, String value) {
		if (null != key && value != null) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				cv.put("key", encodeString(key));
				cv.put("data", encodeString(value));
				db.update("simple_user_data", cv, "key =? ", new String[] { key });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}
}
