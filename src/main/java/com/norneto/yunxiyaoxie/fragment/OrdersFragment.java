/*
 * Order list fragment that shows rows cached in the yx_order table and refreshes them over the
 * network. onCreate builds the adapter and the shared OrdersCallBack. onCreateView binds the list,
 * shows cached rows, attaches OrdersTaskListener and starts a head load. Each successful reply is
 * stored by the callback, which then calls refreshData to re-read pageIndex*pageSize rows for
 * stateType; setStateType and reloadHead let the activity switch state or reload.
 */
package com.norneto.yunxiyaoxie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wp.common.database.beans.YXOrderBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.views.slidviews.ISlideView;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.adapter.OrdersAdapter;
import com.norneto.yunxiyaoxie.activity.YXOrdersActivity;

import java.util.ArrayList;

/**
 * 订单
 *
 */
public class OrdersFragment extends BaseListFragment{
	private SlidListView listView = null;
	private UserDbManager dbManager = null;
	
	YXUserBean userBean;
	UserInterface userInterface;
	
	ArrayList<BaseResponseBean> items = new ArrayList<BaseResponseBean>();
	private OrdersAdapter adapter;
	YXOrdersActivity activity;
	int loadedCount = 0;
	int pageSize = 20;
	private int startIndex = 0;
	int pageIndex = 1;
	String stateType = "0";//订单状态
	
	/**
	 * 刷新数据
	 */
	@Override
	public void refreshData() {
		// Skips the redraw when onCreate has not yet run, because setStateType also calls
		// refreshData.
		if( dbManager != null){
			// For example, pageIndex 2 and pageSize 20 ask for 40 rows; fewer than 40 turns the
			// foot switch off.
			int allNum = pageIndex*pageSize;
			items = dbManager.queryPageDatas(startIndex, allNum, "yx_order", YXOrderBean.class,stateType,null);
			adapter.setData(items);
			if( items.size()<allNum){
				listView.setFootSwitch(false);
			}else{
				listView.setFootSwitch(true);
			}
		}
	}
	
	
	/**
	 * Updates the shared callback so later replies are stored under the new state, then redraws
	 * from cached rows. No network request is sent here; reloadHead sends one.
	 */
	public void setStateType(String stateType) {
		this.stateType = stateType;
		if( callBack != null){
			callBack.setStateType(stateType);
		}
		refreshData();
	}
	
	public void refreshAdapter(){
		adapter.confirmSelection();
	}
	
	public void reloadHead(){
		// Before onCreateView the list does not exist, so the call does nothing.
		if(listView != null){
			listView.startHeadTask();
		}
	}
	
	public SlidListView getListView() {
		return listView;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = (YXOrdersActivity)getActivity();
		userInterface = new UserInterface(); // initdata
		this.dbManager = UserDbManager.instance(activity);
		userBean = dbManager.queryLoginBean();
		// slideView is null here; onCreateView passes the list once it exists.
		callBack = new OrdersCallBack(activity, this, userBean, null);
		callBack.setStateType(stateType);
		adapter = new OrdersAdapter(activity, this);
		adapter.setSelectedIds(activity.getPageTitles());
		adapter.setData(items);
	}
	
	   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yx_fragment_coupons, null);
        listView = (SlidListView)view.findViewById(R.id.slidListView);
        listView.setAdapter(adapter);
        ((OrdersCallBack)callBack).setSlideView(listView);
		// listView and adapter must be set before this call, because refreshData uses both.
		refreshData();
		listView.setOnStartTaskListener(taskListener);
		// The listener is attached first so the head load runs through OrdersTaskListener.
		listView.startHeadTask();
        return view;
    }
    
   
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Field initialisers run before onCreate, so callBack is still null when this listener is
	 * built.
	 */
	private ISlideView.OnStartTaskListener taskListener = new OrdersTaskListener(this);
	
	OrdersCallBack callBack = null;
}
