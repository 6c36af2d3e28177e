/*
 * Coupon list fragment that shows rows cached in the yx_coupons table and refreshes them over the
 * network. onCreate builds the adapter, the shared CouponsCallBack and the static count key.
 * onCreateView binds the list, shows cached rows, attaches CouponsTaskListener and starts a head
 * load. The callback saves each response and calls refreshData, which re-reads pageIndex*pageSize
 * rows for queryType and updates the activity's counts.
 */
package com.norneto.yunxiyaoxie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wp.common.common.LogActs;
import com.wp.common.database.beans.YXCouponBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.CouponAdapter;
import com.norneto.yunxiyaoxie.activity.YXCouponsActivity;

import java.util.ArrayList;

/**
 * 所有优惠券
 *
 */
public class CouponsFragment extends BaseListFragment{
	private SlidListView listView = null;
	private UserDbManager dbManager = null;
	
	YXUserBean userBean;
	UserInterface userInterface;
	
	ArrayList<BaseResponseBean> items = new ArrayList<BaseResponseBean>();
	private CouponAdapter adapter;
	YXCouponsActivity activity;
	/**
	 * loadedCount, pageSize and pageIndex are package-visible because CouponsTaskListener rewrites
	 * them, and refreshData reads them to size its query.
	 */
	int loadedCount = 0;
	int pageSize = 20;
	private int startIndex = 0;
	int pageIndex = 1;
	String queryType = "1";//优惠券类型
	
	/**
	 * Static key for the coupon count: set in onCreate and used by CouponsCallBack when saving
	 * countList.
	 */
	static String couponCountKey;
	
	
	/**
	 * 刷新数据
	 */
	@Override
	public void refreshData() {
		// For example, pageIndex 3 and pageSize 20 ask for 60 rows. If only 45 come back, the foot
		// switch is turned off, and a full 60 turns it on.
		int allNum = pageIndex*pageSize;
		LogActs.d("allNum-->"+allNum);
		items = dbManager.queryPageDatas(startIndex, allNum, "yx_coupons", YXCouponBean.class,queryType,null);
		LogActs.d("listBeans-->"+items.size());
		adapter.setData(items);
		if( items.size()<allNum){
			listView.setFootSwitch(false);
		}else{
			listView.setFootSwitch(true);
		}
		// The activity's counts are refreshed on every redraw, including the first one from
		// onCreateView.
		activity.refreshCounts();
	}
	
	
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	
	public void refreshAdapter(){
		adapter.confirmSelection();
	}
	
	public SlidListView getListView() {
		return listView;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = (YXCouponsActivity)getActivity();
		// Set before any request is sent, because CouponsCallBack saves countList under this key.
		couponCountKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_COUPON, "count");
		
		userInterface = new UserInterface(); // initdata
		this.dbManager = UserDbManager.instance(activity);
		userBean = dbManager.queryLoginBean();
		// slideView is null at this point; onCreateView passes the list once it exists.
		callBack = new CouponsCallBack(activity, this, userBean, null);
		callBack.setQueryType(queryType);
		adapter = new CouponAdapter(activity, this);
		ArrayList<String> selectedIds = activity.getSelectedIds();
		// With preselected ids, the page size grows to 100 rows per request.
		if( selectedIds != null && selectedIds.size() > 0){
			pageSize = 100;
		}
		adapter.setSelectedIds(selectedIds);
		adapter.setData(items);
	}
	
	   
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yx_fragment_coupons, null);
        listView = (SlidListView)view.findViewById(R.id.slidListView);
        listView.setAdapter(adapter);
        ((CouponsCallBack)callBack).setSlideView(listView);
		// listView and adapter must already be set, because refreshData uses both; cached rows
		// show before any network reply arrives.
		refreshData();
		listView.setOnStartTaskListener(taskListener);
		// The listener is attached before startHeadTask so the head load runs through
		// CouponsTaskListener.
		listView.startHeadTask();
		
		System.out.println("keyUpdatet-->"+queryType);
		adapter.setRoot(view);
		adapter.setData(items);
        return view;
    }
    
   
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Field initialisers run at construction, before onCreate, so callBack is still null when this
	 * listener is built.
	 */
	private ISlideView.OnStartTaskListener taskListener = new CouponsTaskListener(this);
	
	CouponsCallBack callBack = null;
}
