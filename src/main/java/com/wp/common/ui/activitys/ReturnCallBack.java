/*
 * Drives the address load started by AddrChooseActivity: onStart shows progress, onNormalTask
 * parses the bundled raw address JSON, saves it to the database and returns the list, and
 * onUpdateUI hides progress and calls updateData on the activity.
 */
package com.wp.common.ui.activitys;

import com.wp.common.common.ToolOfString;
import com.wp.common.database.beans.DbXBAddressBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.core.http.NormalCallBack;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;

class ReturnCallBack extends NormalCallBack{
	private NormalDbManager normalDbManager;

	public ReturnCallBack(BaseActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
		normalDbManager = NormalDbManager.instance(baseActivity);
	}
	private BaseActivity baseActivity;

	@Override
	public void onStart(int i) {
		baseActivity.showProgress();
	}
	@Override
	public void onLoading(long totalSize, long currSize, int taskNo) {
	}
	@Override
	public void onFailure(Integer i, String msg, int taskNo) {
		super.onFailure(i, msg, taskNo);
	}
	@Override
	public void onUpdateUI(Integer msgCode, Object object, int taskNo,
			String taskName) {
		baseActivity.dismissProgress();
		// AddrChooseActivity.updateData ignores this object and rereads the database, so the rows
		// shown are those saved in onNormalTask.
		baseActivity.updateData(object);
	}
	@Override
	public Object onNormalTask(int taskNo) {
		ArrayList<DbXBAddressBean> jsonToBeans = DbXBAddressBean.jsonToBeans(ToolOfString.getFileString(baseActivity,R.raw.address));
		normalDbManager.saveAddresses(jsonToBeans);
		return jsonToBeans;
	}

}
