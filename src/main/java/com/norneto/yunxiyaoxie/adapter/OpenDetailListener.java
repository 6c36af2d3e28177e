/*
 * Opens YXEquipDetailActivity for one goods item. The page address gets the goods id appended, and
 * also the user id when ToolOfSafe.isLoginSUP accepts the stored login user. The address goes into
 * INTENT_DATA and the bare goods id into INTENT_DATA2.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.wp.common.common.ToolOfSafe;
import com.wp.common.database.beans.YXGoodBean;
import com.wp.common.database.beans.YXUserBean;
import com.norneto.yunxiyaoxie.activity.YXEquipDetailActivity;

class OpenDetailListener implements OnClickListener {
	final EquipmentAdapter owner;
	private final YXGoodBean bean;

	OpenDetailListener(EquipmentAdapter owner, YXGoodBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The login is read at click time, so a sign-in made after the row was bound is still
		// used.
		YXUserBean userBean = owner.userDb.queryLoginBean();
		String urlBase = "https://store.example:8443/SYS_S/mobileH5/Pages/AppCommon/goodsDetails.html?type=0&goodsID=";
		urlBase += bean.getGoodsID();
		if (ToolOfSafe.isLoginSUP(userBean)) {
			urlBase += "&userId=" + userBean.getUserId();
		}
		Intent intent = new Intent();
		intent.setClass(owner.activity, YXEquipDetailActivity.class);
		intent.putExtra("INTENT_DATA", urlBase);
		intent.putExtra("INTENT_DATA2", bean.getGoodsID());
		owner.activity.startActivity(intent);
	}
}
