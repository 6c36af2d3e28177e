/*
 * Persists YXMessageBean messages in the more_message table of the database opened through
 * AccountDbHelper. A message is identified by the pair uid and fId, and the bean-based delete,
 * query and update all build the same two-argument clause from them. Rows are mapped by toValues
 * on write and by toBean on read, and paged reads sort by order_index. Each write runs in its own
 * transaction, which is rolled back when an exception occurs; the exception is printed and not
 * rethrown.
 */
package com.wp.common.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wp.common.database.AccountDbHelper;
import com.wp.common.database.BaseDao;
import com.wp.common.database.beans.YXMessageBean;

import java.util.ArrayList;

public class MoreMessageDao extends BaseDao {

	public MoreMessageDao(Context c) {
		dbHelper = AccountDbHelper.instance(c);
	}

	/**
	 * No key or unique constraint is declared, so rows with the same uid and fId pair can coexist.
	 */
	public static String createSql() {
		String sSql = "create table if not exists more_message(" + "fContent text,"
				         + "fCreateTime text," + "fId text," + "fStatus integer,"
				+ "order_index integer ,"
				         + "uid integer" + ")";
		return sSql;
	}

	private YXMessageBean toBean(Cursor c) {
		YXMessageBean bean = new YXMessageBean();
		bean.setfContent(optString("fContent", c));
		bean.setfCreateTime(optString("fCreateTime", c));
		// fId is declared as a text column but is read back through optInt, as fStatus and uid
		// are.
		bean.setfId(optInt("fId", c));
		bean.setfStatus(optInt("fStatus", c));
		bean.setOrderIndex(optInt("order_index", c));
		bean.setUid(optInt("uid", c));

		return bean;
	}

	/**
	 * Removes every row carrying this message's uid and fId.
	 */
	public void delete(YXMessageBean item) {
		delete("uid =? and  fId =? ",
				new String[] { "" + item.getUid(), "" + item.getfId() });
	}

	@Override
	public void delete(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("more_message", whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * A null message is ignored. No check for an existing uid and fId row is made, so repeated
	 * inserts create duplicates.
	 */
	public void insert(YXMessageBean cArrivedInfo) {
		if (null != cArrivedInfo) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {

				db.insert("more_message", null, toValues(cArrivedInfo));
				db.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}

	}

	/**
	 * Returns the first row with the same uid and fId, or null when none matches.
	 */
	public YXMessageBean query(YXMessageBean item) {
		YXMessageBean result = null;
		ArrayList<YXMessageBean> cList = query("uid =? and  fId =? ",
				new String[] { "" + item.getUid(), "" + item.getfId() });
		if (null != cList && cList.size() > 0) {
			result = cList.get(0);
		}
		return result;
	}

	/**
	 * Pages through one user's messages by order_index. The limit string uses SQLite's
	 * offset,count form: offset 20 and size 10 give " 20,10 ", which skips 20 rows and returns up
	 * to 10.
	 */
	public ArrayList<YXMessageBean> query(int uid, int offset, int size) {
		return query("uid =? ", new String[] { "" + uid }, "order_index asc ", " "
				+ offset + "," + size +" ");
	}

	public ArrayList<YXMessageBean> query(String whereClause, String[] whereArgs) {
		return query(whereClause, whereArgs, null, null);
	}

	/**
	 * Always returns a list. On an exception, the rows read before it are returned, and the cursor
	 * is closed in every case.
	 */
	public ArrayList<YXMessageBean> query(String whereClause, String[] whereArgs, String orderBy, String limit) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<YXMessageBean> cList = new ArrayList<YXMessageBean>();
		Cursor c = null;
		try {
			c = db.query("more_message", null, whereClause, whereArgs, null, null, orderBy, limit);
			if (null != c) {
				while (c.moveToNext()) {
					YXMessageBean item = toBean(c);
					cList.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return cList;
	}

	/**
	 * Writes all six columns, each passed through encodeString.
	 */
	protected ContentValues toValues(YXMessageBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("fContent", encodeString(bean.getfContent()));
		cv.put("fCreateTime", encodeString(bean.getfCreateTime()));
		cv.put("fId", encodeString(bean.getfId()));
		cv.put("fStatus", encodeString(bean.getfStatus()));
		cv.put("order_index", encodeString(bean.getOrderIndex()));
		cv.put("uid", encodeString(bean.getUid()));
		return cv;
	}

	/**
	 * Overwrites every row matching the message's uid and fId; nothing is inserted when no row
	 * matches.
	 */
	public void update(YXMessageBean item) {
		update(item, "uid =? and  fId =? ", new String[] { ""
				+ item.getUid(), "" + item.getfId() });
	}

	public void update(YXMessageBean item, String whereClause, String[] whereArgs) {
		if (null != item) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.update("more_message", toValues(item), whereClause, whereArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

		}
	}
}
