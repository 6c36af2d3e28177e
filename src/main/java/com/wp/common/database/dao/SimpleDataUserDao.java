/*
 * Reuses SimpleDataDao's logic against another database and table by swapping the helper and the
 * table name in its constructor.
 */
package com.wp.common.database.dao;

import android.content.Context;

import com.wp.common.database.AccountDbHelper;

/**
 * Holds key/value strings of the logged-in user in simple_user_data of the AccountDbHelper
 * database, the user twin of SimpleDataDao. Only the key and data columns are ever written.
 */
public class SimpleDataUserDao extends SimpleDataDao {

	public static String createSql() {
		// The if not exists clause lets the statement run again on a database that already has the
		// table, without failing.
		String sSql = "create table if not exists " + "simple_user_data"
				+ "(" + "data2 text,"
                         + "data1 text,"
                         + "data text," + "key text" + ")";
		return sSql;
	}

	public SimpleDataUserDao(Context c) {
		super(c);
		// Set after super(c), so these replace any values the parent constructor chose.
		this.dbHelper = AccountDbHelper.instance(c);
		this.table = "simple_user_data";
	}
}
