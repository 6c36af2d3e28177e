/*
 * Keeps app-wide data that is not tied to a user in two stores: a key-value table of strings
 * through SimpleDataDao and an address table through AddressDao. A lazily created singleton holds
 * the application context. Each method builds a fresh DAO, so calls share no DAO state. Addresses
 * form a tree linked by parent IDs. Saving walks nested sub-lists depth first. Lookups climb
 * parent links until they reach a node whose parent ID is 100000, building either a list of beans
 * or a comma-joined string of names.
 */
package com.wp.common.database.logics;

import android.content.Context;
import android.text.TextUtils;

import com.wp.common.common.LogActs;
import com.wp.common.database.NormalDbHelper;
import com.wp.common.database.beans.DbXBAddressBean;
import com.wp.common.database.dao.AddressDao;
import com.wp.common.database.dao.SimpleDataDao;
import com.wp.common.net.beans.AppInfo;
import com.wp.common.net.interfaces.NormalInterface;

import java.util.ArrayList;

/**
 * 功能：非用户相关的数据库逻辑管理类
 * 
 */
public class NormalDbManager {

	/**
	 * Created on the first instance call and then reused for the life of the process.
	 */
	private static NormalDbManager projectDbManager = null;
	private Context context;

	private NormalDbManager(Context context) {
		this.context = context;
	}

	public static NormalDbManager instance(Context context) {
		if (null == projectDbManager) {
			// Storing the application context means the static field does not keep the caller's
			// Activity or Service alive.
			projectDbManager = new NormalDbManager(context.getApplicationContext());
		}
		return projectDbManager;
	}

	/**
	 * Upsert that keeps a known row's position. An existing address keeps its order index. A new
	 * one goes to the end: if the largest index is 7, it gets 8.
	 */
	private void saveAddress(DbXBAddressBean info) {
		AddressDao dao = new AddressDao(context);
		DbXBAddressBean d = dao.query(info);
		if (null != d) {
			info.setOrderIndex(d.getOrderIndex());
			dao.update(info);
		} else {
			Integer max = dao.queryMaxOrderIndex("table_address");
			info.setOrderIndex(max + 1);
			dao.insert(info);
		}
	}

	public void clearAllSimpleDatas() {
		new SimpleDataDao(context).delete(null, null);
	}

	public void clearData() {
		NormalDbHelper.instance(context).deleteDataBase();
	}

	public void deleteSimpleData(String key) {
		SimpleDataDao dao = new SimpleDataDao(context);
		dao.delete(key);
	}

	public DbXBAddressBean queryAddress(String addressID) {
		return new AddressDao(context).queryById(addressID);
	}

	/**
	 * Walks from the given address up through its parents, nearest first. For C whose parent is B,
	 * where B's parent is 100000, the result is [C, B]. The walk stops early if a parent ID has no
	 * row, and the list is empty if the first lookup finds nothing.
	 */
	public ArrayList<DbXBAddressBean> queryAddressAllId(String addressID) {
		ArrayList<DbXBAddressBean> list = new ArrayList<DbXBAddressBean>();
		DbXBAddressBean bean = queryAddress(addressID);
		while (null != bean) {
			list.add(bean);
			if (bean.getParentID() == 100000) {
				break;
			} else {
				bean = queryAddress(bean.getParentID() + "");
			}
		}
		return list;
	}

	/**
	 * Only a three-element array is searched. The last non-empty name is used, its final character
	 * is dropped, and it is matched with LIKE. For example, "ABC" becomes "%AB%". The parent chain
	 * of the first match is returned.
	 */
	public ArrayList<DbXBAddressBean> queryAddressByname(String[] name) {
		ArrayList<DbXBAddressBean> j = new ArrayList<DbXBAddressBean>();
		if (null == name || name.length != 3) {
			return j;
		}
		AddressDao dao = new AddressDao(context);
		String cutName = name[2];
		if (TextUtils.isEmpty(cutName)) {
			cutName = name[1];
		}
		if (TextUtils.isEmpty(cutName)) {
			cutName = name[0];
		}
		if (!TextUtils.isEmpty(cutName)) {
			StringBuilder sb = new StringBuilder();
			sb.append("name like ").append("? ");
			String n = "%" + cutName.substring(0, cutName.length() - 1) + "%";
			ArrayList<DbXBAddressBean> list = dao.query(sb.toString(), new String[] { n });
			if (null != list && list.size() > 0) {
				j = queryAddressAllId(list.get(0).getAddressID() + "");
			}
		}
		return j;
	}

	/**
	 * Builds the names from the top down. For C under B, where B's parent is 100000, the result is
	 * "B,C". If a parent row is missing, the path built so far is kept.
	 */
	public String queryAddressDetailStr(String addressID) {
		String j = "";
		DbXBAddressBean bean = queryAddress(addressID);
		if (null != bean) {
			j = bean.getName();
			while (bean.getParentID() != 100000) {
				bean = queryAddress(bean.getParentID() + "");
				if (null == bean) {
					break;
				}
				j = bean.getName() + "," + j;
			}
		}
		return j;
	}

	public String queryAddressStr(String addressID) {
		String j = "";
		DbXBAddressBean bean = queryAddress(addressID);
		if (null != bean) {
			j = bean.getName();
		}
		return j;
	}

	/**
	 * Returns the parent's name. It falls back to the address's own name when the address is
	 * top-level or the parent row is missing.
	 */
	public String queryAddressUpStr(String addressID) {
		String j = "";
		DbXBAddressBean detail = queryAddress(addressID);
		if (null != detail) {
			j = detail.getName();
			if (detail.getParentID() != 100000) {
				DbXBAddressBean up = queryAddress(detail.getParentID() + "");
				if (null != up) {
					j = up.getName();
				}
			}
		}
		return j;
	}

	public ArrayList<DbXBAddressBean> queryAddresses(int parentID) {
		AddressDao dao = new AddressDao(context);
		return dao.query(parentID);
	}

	/**
	 * Builds one placeholder per ID and binds the IDs as arguments. For two IDs the clause is
	 * "addressID in (  ?  , ?  ) ".
	 */
	public ArrayList<DbXBAddressBean> queryAddresses(ArrayList<String> addressIds) {
		AddressDao dao = new AddressDao(context);
		String[] arg = new String[addressIds.size()];
		StringBuilder sb = new StringBuilder();
		sb.append("addressID in ( ");
		for (int i = 0; i < addressIds.size(); i++) {
			arg[i] = addressIds.get(i);
			if (i == 0) {
				sb.append(" ? ");
			} else {
				sb.append(" , ? ");
			}
		}
		sb.append(" ) ");
		return dao.query(sb.toString(), arg);
	}

	/**
	 * Reads the cached app-start response stored under its interface key. When nothing is stored,
	 * an empty AppInfo is returned instead of null.
	 */
	public AppInfo queryAppInfo() {
		AppInfo appInfo = new AppInfo();
		String interfaceString = NormalInterface.getInterfaceKey(NormalInterface.TYPE_APPSTART, null);
		String appInfoStr = querySimpleData(interfaceString);
		LogActs.d("queryAppInfo-->" + appInfoStr);
		if (!TextUtils.isEmpty(appInfoStr)) {
			appInfo = (AppInfo) appInfo.gsonToBean(appInfoStr);
		}
		return appInfo;
	}

	public String querySimpleData(String key) {
		return new SimpleDataDao(context).query(key);
	}

	/**
	 * Each parent is saved before its children, so a parent's order index is assigned first. The
	 * recursion ends at a null or empty sub-list.
	 */
	public void saveAddresses(ArrayList<DbXBAddressBean> addresses) {
		if (null == addresses || addresses.size() <= 0) {
			return;
		}
		for (int i = 0; i < addresses.size(); i++) {
			DbXBAddressBean bean = addresses.get(i);
			saveAddress(bean);
			saveAddresses(bean.getSubAddressList());
		}
	}

	/**
	 * A null result from query means the key is absent. That selects an insert; any other result,
	 * including an empty string, selects an update.
	 */
	public void saveSimpleData(String key, String data) {
		SimpleDataDao dao = new SimpleDataDao(context);
		String str = dao.query(key);
		if (null != str) {
			dao.update(key, data);
		} else {
			dao.insert(key, data);
		}
	}

}
