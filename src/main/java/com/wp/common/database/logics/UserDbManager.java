/*
 * Keeps user-scoped data in three stores: a key-value table of strings, a table of messages, and
 * page tables of list items, one per page ID. A lazily created singleton holds the application
 * context. Saving a page list runs savePageDatas, then savePageData, then initPageBean.
 * initPageBean gives each item a key and group by its type. Any stored copy with that key is then
 * removed, and the item is inserted with the highest order index plus one, so a re-saved item
 * moves to the end. Messages follow the same replace-and-append pattern. The login record is
 * stored as JSON under an interface key; queryLoginBean merges it with a cached profile, and
 * logOut clears cookies, the account database and the push setting.
 */
package com.wp.common.database.logics;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.wp.common.common.LogActs;
import com.wp.common.common.ToolOfCipher;
import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.AccountDbHelper;
import com.wp.common.database.beans.DbXBBannerBean;
import com.wp.common.database.beans.YXCouponBean;
import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.beans.YXWalletBean;
import com.wp.common.database.dao.MoreMessageDao;
import com.wp.common.database.dao.SimpleDataUserDao;
import com.wp.common.database.dao.XBPagesDataDao;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.beans.ResponsePagesData;
import com.wp.common.net.interfaces.UserInterface;

import java.util.ArrayList;

/**
 * 功能：与登录相关的数据库逻辑管理类
 * 
 */
public class UserDbManager {

	private static UserDbManager userDbManager = null;
	private Context context;

	private UserDbManager(Context context) {
		this.context = context;
	}

	/**
	 * Sets keyId and data3 by concrete type. Coupons use their coupon ID. Messages use their
	 * record ID, and data3 becomes the message type, replacing dataDid. Banners use an MD5 of
	 * their JSON, with data3 set to dataDid followed by the type. The final branch matches every
	 * other non-null bean and keys it by an MD5 of its JSON, so identical content maps to one row.
	 * The specific checks must come before that branch.
	 */
	private void initPageBean(BaseResponseBean b, String dataDid) {
		if (!TextUtils.isEmpty(dataDid)) {
			b.setData3(dataDid);
		}
		if (b instanceof YXCouponBean) {
			b.setKeyId(((YXCouponBean) b).getCouponsId());
		} else if (b instanceof YXMessageBean) {
			b.setKeyId(((YXMessageBean) b).getRecordID());
			b.setData3(((YXMessageBean) b).getMessageType());
		} else if (b instanceof DbXBBannerBean) {
			DbXBBannerBean bannerBean = (DbXBBannerBean) b;
			b.setKeyId(ToolOfCipher.eccryptMD5Str(bannerBean.beanToGson()));
			b.setData3(dataDid + bannerBean.getType());
			LogActs.d("getData3-->" + b.getData3());
		} else if (b instanceof BaseResponseBean) {
			b.setKeyId(ToolOfCipher.eccryptMD5Str(b.beanToGson()));
		}
	}

	/**
	 * Returns null when no instance exists yet and the context is null.
	 */
	public static UserDbManager instance(Context context) {
		if (null == userDbManager && null != context) {
			userDbManager = new UserDbManager(context.getApplicationContext());
		}
		return userDbManager;
	}

	/**
	 * Removes any stored copy through deleteAfterBean, then appends the message after the current
	 * largest order index. A repeated message therefore ends up last rather than updated in place.
	 */
	private void saveMessage(YXMessageBean info) {
		MoreMessageDao dao = new MoreMessageDao(context);
		YXMessageBean d = dao.query(info);
		if (null != d) {
			dao.deleteAfterBean(d);
		}
		Integer max = dao.queryMaxOrderIndex("more_message");
		info.setOrderIndex(max + 1);
		dao.insert(info);
	}

	/**
	 * initPageBean must run first because the lookup depends on the keyId it sets. When dataDid is
	 * given, the removal is scoped to that group.
	 */
	private void savePageData(BaseResponseBean b, String pageId, String dataDid) {
		initPageBean(b, dataDid);
		XBPagesDataDao dao = new XBPagesDataDao(context, pageId);
		BaseResponseBean c = dao.query(b, b.getClass());
		if (null != c) {
			if (TextUtils.isEmpty(dataDid)) {
				dao.deleteAfterBean(c);
			} else {
				dao.deleteAfterBean(c, dataDid);
			}
		}
		Integer max = dao.queryMaxOrderIndex(pageId);
		b.setOrderIndex(max + 1);
		dao.insert(b);
	}

	public void clearAllSimpleDatas() {
		new SimpleDataUserDao(context).delete(null, null);
	}

	public void deleteAllMessages() {
		new MoreMessageDao(context).delete(null, null);
	}

	public void deleteAllPageDatas(String pageId) {
		new XBPagesDataDao(context, pageId).delete(null, null);
	}

	public void deleteAllPageDatas(String pageId, String dataDid) {
		new XBPagesDataDao(context, pageId).delete(dataDid);
	}

	public void deleteSimpleData(String key) {
		SimpleDataUserDao dao = new SimpleDataUserDao(context);
		dao.delete(key);
	}

	/**
	 * CookieSyncManager.getInstance requires createInstance to have been called first. Session
	 * cookies are cleared before the account database is deleted.
	 */
	public void logOut() {
		CookieSyncManager.createInstance(context.getApplicationContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		AccountDbHelper.instance(context).deleteDataBase();
		ToolOfSafe.setJpush(context, null);
	}

	public YXUserBean queryEnginerSimple(String key) {
		YXUserBean userBean = null;
		String userDataStr = userDbManager.querySimpleData(key);
		if (!TextUtils.isEmpty(userDataStr)) {
			userBean = new YXUserBean();
			userBean = (YXUserBean) userBean.gsonToBean(userDataStr);
		}
		return userBean;
	}

	public String queryLogin() {
		return null;
	}

	/**
	 * Starts from an empty bean when no login is stored. If ToolOfSafe.isLoginSUP accepts it and a
	 * profile is cached under the query-by-ID key, the profile is returned instead. The login
	 * record's user ID, access token and password are copied onto it.
	 */
	public YXUserBean queryLoginBean() {
		String interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_USER_LOGIN, null);
		String userDataStr = userDbManager.querySimpleData(interfaceKey);
		YXUserBean bean = new YXUserBean();
		if (!TextUtils.isEmpty(userDataStr)) {
			bean = (YXUserBean) bean.gsonToBean(userDataStr);
		}
		if (ToolOfSafe.isLoginSUP(bean)) {
			interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BYID, null);
			userDataStr = userDbManager.querySimpleData(interfaceKey);
			if (!TextUtils.isEmpty(userDataStr)) {
				YXUserBean spBean = new YXUserBean();
				spBean = (YXUserBean) spBean.gsonToBean(userDataStr);
				spBean.setUserId(bean.getUserId());
				spBean.setAccessToken(bean.getAccessToken());
				spBean.setPassWord(bean.getPassWord());
				bean = spBean;
			}
		}
		return bean;
	}

	public ArrayList<YXMessageBean> queryMessages(int userID, int lastIndex, int count) {
		MoreMessageDao dao = new MoreMessageDao(context);
		return dao.query(userID, lastIndex, count);
	}

	public BaseResponseBean queryPageData(String dataID, String pageId, Class<?> clz) {
		XBPagesDataDao dao = new XBPagesDataDao(context, pageId);
		return dao.query(dataID, clz);
	}

	public ArrayList<BaseResponseBean> queryPageDatas(int begin, int count, String pageId, Class<?> clz) {
		XBPagesDataDao dao = new XBPagesDataDao(context, pageId);
		return dao.query(begin, count, clz);
	}

	public ArrayList<BaseResponseBean> queryPageDatas(int begin, int count, String pageId, Class<?> clz, String column, String id) {
		XBPagesDataDao dao = new XBPagesDataDao(context, pageId);
		return dao.query(begin, count, clz, column, id);
	}

	public ArrayList<BaseResponseBean> queryPageDatas(String pageId, Class<?> clz, String dataDid) {
		XBPagesDataDao dao = new XBPagesDataDao(context, pageId);
		return dao.query(clz, dataDid);
	}

	public String querySimpleData(String key) {
		return new SimpleDataUserDao(context).query(key);
	}

	/**
	 * Returns an empty wallet rather than null when the key has no data, unlike
	 * queryEnginerSimple.
	 */
	public YXWalletBean queryWalletSimple(String key) {
		YXWalletBean wallet = new YXWalletBean();
		String userDataStr = userDbManager.querySimpleData(key);
		if (!TextUtils.isEmpty(userDataStr)) {
			wallet = (YXWalletBean) wallet.gsonToBean(userDataStr);
		}
		return wallet;
	}

	/**
	 * Stamps the user ID on every message before saving, so all of them are stored under that
	 * user.
	 */
	public void saveMessages(Integer userID, ArrayList<YXMessageBean> list) {
		if (null == list || list.size() <= 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			YXMessageBean m = list.get(i);
			m.setUid(userID);
			saveMessage(m);
		}
	}

	/**
	 * Every item gets the JSON of the whole page response in data2 before it is saved.
	 */
	public void savePageDatas(ResponsePagesData pageData, String pageId, String dataDid) {
		if (null == pageData) {
			return;
		}
		ArrayList<BaseResponseBean> list = pageData.getDatas();
		if (null == list) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			BaseResponseBean b = list.get(i);
			b.setData2(pageData.beanToJson());
			savePageData(b, pageId, dataDid);
		}
	}

	public void saveSimpleData(String key, BaseResponseBean responseBean) {
		saveSimpleData(key, responseBean.beanToGson());
	}

	/**
	 * A null result from query selects an insert; any other result, including an empty string,
	 * selects an update.
	 */
	public void saveSimpleData(String key, String data) {
		SimpleDataUserDao dao = new SimpleDataUserDao(context);
		String str = dao.query(key);
		if (null != str) {
			dao.update(key, data);
		} else {
			dao.insert(key, data);
		}
	}

	public void updateMessage(YXMessageBean message) {
		new MoreMessageDao(context).update(message);
	}

	/**
	 * Saves the bean as the login record (key 102); null clears the login.
	 */
	public void updateLogin(YXUserBean bean) {
		String interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_USER_LOGIN, null);
		if (null == bean) {
			deleteSimpleData(interfaceKey);
		} else {
			saveSimpleData(interfaceKey, bean.beanToGson());
		}
	}
}
