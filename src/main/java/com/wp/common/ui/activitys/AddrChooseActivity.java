/*
 * Lists one level of an address tree read from the local database and lets the user pick a row. A
 * row with sub-addresses opens a new instance of this same screen for that level with request code
 * 1. A leaf returns its address id as RESULT_DATA with result code 10, and each parent instance
 * forwards that result and closes, so the whole chain unwinds to the first caller. updateData
 * loads the rows, falling back once to copying a bundled database and then once to a background
 * load through ReturnCallBack, which calls updateData again when it is done.
 */
package com.wp.common.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.wp.common.database.DbLoader;
import com.wp.common.database.beans.DbXBAddressBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.core.http.RequestTask;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.BAddrChooseAdapter;
import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.List;

public class AddrChooseActivity extends BaseActivity implements View.OnClickListener {
	private NormalDbManager normalDbManager;
	List<DbXBAddressBean> listBeans = new ArrayList<DbXBAddressBean>();
	/**
	 * Counts load fallbacks: 0 before any, 1 after the database copy, 2 after the load task
	 * starts, so each fallback runs at most once.
	 */
	int num = 0;
	private ReturnCallBack callBack;
	private int parentId;
	private BAddrChooseAdapter addressAdapter;

	@Override
	public void findViews() {
		listView = (SlidListView) findViewById(R.id.slidViewId);
	}

	@Override
	public void init(Bundle bundle) {
		Intent intent = this.getIntent();
		// The rows shown are those under this parent id; 100000 is used when the extra is absent.
		parentId = intent.getIntExtra("INTENT_DATA", 100000);
		title = intent.getStringExtra("INTENT_DATA1");
		isShi=intent.getStringExtra("INTENT_DATA2");
		if(TextUtils.isEmpty(title))
			title="选择地址";
		initTitle(finishBaseActivity, null, null, null, title);
		normalDbManager = NormalDbManager.instance(this);
		addressAdapter = new BAddrChooseAdapter(this);
		listView.setAdapter(addressAdapter);
		listView.setFootSwitch(false);
		listView.setHeadSwitch(false);
		callBack = new ReturnCallBack(this);
		updateData();
	}
	private String title;
	private SlidListView listView;
	private ArrayList<String> allIds;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10 from a child level means an address was picked; passing the same intent
		// on keeps RESULT_DATA intact up the chain.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(resultCode==10){
				setResult(10, data);
				finish();
			}
			break;

		default:
			break;
		}
	}
	String isShi;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xb_activity_e1list1);
		findViews();
		init(savedInstanceState);
		setActions();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setActions() {
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 @Override
		 public void onItemClick(AdapterView<?> parent, View view, int position,
		 long id) {
		 // Guards against positions outside the loaded list; the list's pull header is position 0.
		 if(position>0&&position<=listBeans.size()){
			 DbXBAddressBean addressBean = listBeans.get(position-1);
			 // A row with children opens them, except a city when only the city is asked for
			 // (INTENT_DATA2 "isShi").
			 if(addressBean.getSubAddressList()!=null&&
					 !("isShi".equals(isShi)&&addressBean.getLevel()>=2)){
				 Intent intent=new Intent();
				 intent.setClass(AddrChooseActivity.this, AddrChooseActivity.class);
				 // Only the parent id and the city flag go to the child, so the child screen shows
				 // the default title.
				 intent.putExtra("INTENT_DATA", addressBean.getAddressID().intValue());
				 intent.putExtra("INTENT_DATA2", isShi);
				 startActivityForResult(intent, 1);
			 }else{
				 Intent intent = new Intent();
				 intent.putExtra("RESULT_DATA", addressBean.getAddressID().intValue());
				 setResult(10,intent);
				 finish();
			 }
		 }
		 }

		 });
	}
	
	@Override
	public void updateData(Object ... objects) {
		try {
			listBeans = normalDbManager.queryAddresses(parentId);
		}
		catch (Exception e) {
		}
		catch(StackOverflowError ee) {
		}
		addressAdapter.setData(listBeans);
		// Trace with an empty table: with num 0 it copies addr_src.db over addr.db and recurses
		// with num 1; if the list is still empty, num 1 starts the load task and num becomes 2, so
		// later empty results, including the call from ReturnCallBack, stop here.
		if (listBeans.size() <= 0 && num == 0) {
			DbLoader.copyDatabase(this, "addr_src.db", "addr.db", true);
			num++;
			updateData();
		} else if (listBeans.size() <= 0 && num == 1) {
			RequestTask sd = new RequestTask(null, false);
			sd.setCallBack(callBack);
			sd.execute();
			num++;
		}

	}
}
