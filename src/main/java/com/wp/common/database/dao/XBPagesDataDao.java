/*
 * Caches BaseResponseBean objects as JSON text in a table chosen per instance, with every table
 * sharing the layout built by createSql. On write, toValues stores the bean's beanToGson text in
 * data1 alongside keyId, data2, data3 and order_index. On read, toBean rebuilds the bean from
 * data1 using the caller's class and copies the other columns onto it. A row is identified by
 * keyId when the bean has one, and otherwise by an exact match of its serialized data1 text. data3
 * acts as a grouping value for filtered reads and deletes, and each write runs in its own
 * transaction that is rolled back on an exception.
 */
package com.wp.common.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.wp.common.database.AccountDbHelper;
import com.wp.common.database.BaseDao;
import com.wp.common.net.BaseResponseBean;

import java.util.ArrayList;

public class XBPagesDataDao extends BaseDao {


	/**
	 * Table names that can be passed to createSql and to the constructor; every one of them gets
	 * the same column layout.
	 */
	public static final String TABLE_YX_WALLET = "yx_wallet";
	public static final String TABLE_YX_WALLET_CASH = "yx_wallet_money";
	public static final String TABLE_YX_WALLET_TICKET = "yx_wallet_ticket";
	public static final String TABLE_YX_COUPONS = "yx_coupons";
	public static final String TABLE_YX_SEARCH = "yx_search";
	public static final String TABLE_YX_COLLECT = "yx_collect";
	public static final String TABLE_YX_MESSAGE = "yx_message";
	public static final String TABLE_YX_ORDER = "yx_order";
	public static final String TABLE0 = "table0";
	public static final String TABLE1 = "table1";

	/**
	 * Builds the DDL for the given table. The name is concatenated into the SQL unquoted, so it
	 * has to be a plain identifier.
	 */
	public static String createSql(String tableName) {
		String sSql = "create table if not exists " + tableName +"(" + "keyId text,"
                         + "data2 text,"
                         + "createTime text,"
                         + "data1 text,"
                         + "data3 integer,"
                         + "order_index integer ,"
                         + "uid integer" + ")";
		return sSql;
	}

	private String tableName;

	/**
	 * Every method of this instance reads and writes tableName in the database obtained from
	 * AccountDbHelper.
	 */
	public XBPagesDataDao(Context c,String tableName) {
		this.tableName = tableName;
		this.dbHelper = AccountDbHelper.instance(c);
	}

	/**
	 * The cast expects classOfT to produce a BaseResponseBean. If building a row throws, the
	 * exception ends the caller's read loop, and only the rows read earlier are returned.
	 */
	private BaseResponseBean toBean(Cursor c,Class<?> classOfT) {
		BaseResponseBean bean = (BaseResponseBean) BaseResponseBean.gsonToBean(optString("data1", c), classOfT);
		bean.setData2(optString("keyId", c));
		bean.setData2(optString("data2", c));
		bean.setData3(optString("data3", c));
		bean.setOrderIndex(optInt("order_index", c));

		return bean;
	}

	/**
	 * With an empty keyId, the row is found by comparing data1 with the bean's current JSON, so it
	 * matches only when that text is identical to what was stored.
	 */
	public void delete(BaseResponseBean item) {

		String whereColumn = "data1 =? ";
		String[] whereColumnValues = new String[] { item.beanToGson() };
		if(!TextUtils.isEmpty(item.getKeyId())){
			whereColumn = "keyId =? ";
			whereColumnValues = new String[] { item.getKeyId() };
		}

		delete(whereColumn, whereColumnValues);
	}


	/**
	 * When data3 is null or empty, the where clause stays null, so every row in the table is
	 * deleted.
	 */
	public void delete(String data3) {
		String whereColumn = null;
		String[] whereColumnValues = null;
		if(!TextUtils.isEmpty(data3)){
			whereColumn =  "data3 =? ";
			whereColumnValues = new String[] { data3 };
		}
		delete(whereColumn, whereColumnValues);
	}

	@Override
	public void delete(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(tableName, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * A null bean is ignored; rows that already hold the same keyId are not replaced.
	 */
	public void insert(BaseResponseBean cArrivedInfo) {
		if (null != cArrivedInfo) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {

				ContentValues toValues = toValues(cArrivedInfo);
				db.insert(tableName, null, toValues);
				db.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}

	}

	/**
	 * Chooses keyId or the serialized data1 as the match, the same way delete does, and returns
	 * the first matching row or null.
	 */
	public BaseResponseBean query(BaseResponseBean item, Class<?> classOfT) {

		String whereColumn = "data1 =? ";
		String[] whereColumnValues = new String[] { item.beanToGson() };
		if(!TextUtils.isEmpty(item.getKeyId())){
			whereColumn = "keyId =? ";
			whereColumnValues = new String[] { item.getKeyId() };
		}
		BaseResponseBean result = null;
		ArrayList<BaseResponseBean> cList = query(whereColumn, whereColumnValues, classOfT);
		if (null != cList && cList.size() > 0) {
			result = cList.get(0);
		}
		return result;
	}

	/**
	 * Returns the first row with this keyId, or null when none matches.
	 */
	public BaseResponseBean query(String keyId, Class<?> classOfT) {
		BaseResponseBean result = null;
		ArrayList<BaseResponseBean> cList = query("keyId =? ", new String[] { keyId }, classOfT);
		if (null != cList && cList.size() > 0) {
			result = cList.get(0);
		}
		return result;
	}


	/**
	 * Reads one page across the whole table in order_index order. Offset 40 and size 20 give the
	 * limit " 40,20 ", which skips 40 rows and returns up to 20.
	 */
	public ArrayList<BaseResponseBean> query(int offset, int size,Class<?> classOfT) {
		return query(null, null, "order_index asc ", " "+ offset +"," + size +" ",classOfT);
	}

	/**
	 * Pages within one data3 group. defineOrderIndex is appended to the ORDER BY text, so "desc"
	 * gives "order_index desc ", and null falls back to ascending.
	 */
	public ArrayList<BaseResponseBean> query(int offset, int size,Class<?> classOfT,String data3,String defineOrderIndex) {
		if(defineOrderIndex == null){
			defineOrderIndex = "asc";
		}
		return query("data3 =? ", new String[] { data3 }, "order_index "+ defineOrderIndex +" ", " "+ offset +"," + size +" ",classOfT);
	}

	/**
	 * Returns every row of one data3 group in ascending order_index order, without paging.
	 */
	public ArrayList<BaseResponseBean> query(Class<?> classOfT,String data3) {
		return query("data3 =? ", new String[] { data3 }, "order_index asc ", null,classOfT);
	}


	public ArrayList<BaseResponseBean> query(String whereClause, String[] whereArgs,Class<?> classOfT) {
		return query(whereClause, whereArgs, null, null,classOfT);
	}

	/**
	 * Always returns a list, which is empty when nothing matches or the read fails; the cursor is
	 * closed in every case.
	 */
	public ArrayList<BaseResponseBean> query(String whereClause, String[] whereArgs, String orderBy, String limit,Class<?> classOfT) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<BaseResponseBean> cList = new ArrayList<BaseResponseBean>();
		Cursor c = null;
		try {
			c = db.query(tableName, null, whereClause, whereArgs, null, null, orderBy, limit);
			if (null != c) {
				while (c.moveToNext()) {
					BaseResponseBean item = toBean(c,classOfT);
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
	 * Serializes the bean once into data1. Only keyId, data1, data2, data3 and order_index are
	 * written, each through encodeString.
	 */
	protected ContentValues toValues(BaseResponseBean cArrivedInfo) {
		String data1 = cArrivedInfo.beanToGson();
		ContentValues cv = new ContentValues();
		cv.put("keyId", encodeString(cArrivedInfo.getKeyId()));
		cv.put("data1", encodeString(data1));
		cv.put("data2", encodeString(cArrivedInfo.getData2()));
		cv.put("data3", encodeString(cArrivedInfo.getData3()));
		cv.put("order_index", encodeString(cArrivedInfo.getOrderIndex()));
		return cv;
	}

	/**
	 * Picks the same match as delete. When it falls back to data1, the bean's JSON must equal the
	 * stored text, so changing the bean's fields before calling update makes it match no row.
	 */
	public void update(BaseResponseBean item) {
		String whereColumn = "data1 =? ";
		String[] whereColumnValues = new String[] { item.beanToGson() };
		if(!TextUtils.isEmpty(item.getKeyId())){
			whereColumn = "keyId =? ";
			whereColumnValues = new String[] { item.getKeyId() };
		}
		update(item, whereColumn, whereColumnValues);
	}

	/**
	 * A null item is ignored. Every row matching the clause receives the values from toValues,
	 * including a freshly serialized data1.
	 */
	public void update(BaseResponseBean item, String whereClause, String[] whereArgs) {
		if (null != item) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				db.update(tableName, toValues(item), whereClause, whereArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

		}
	}
}
