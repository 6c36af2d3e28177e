/*
 * Fills the order form from a picked hospital entry. It clears the name field, its tag and the
 * address. Then, if the adapter returns an item, it writes the hospital's name, id (stored as the
 * name field's tag) and address, and submits a TYPE_POST_ORDER_SAME check.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.wp.common.common.LogActs;
import com.wp.common.database.beans.YXSelectHospitalBean;
import com.wp.common.net.interfaces.UserInterface;

class HospitalItemClickListener implements AdapterView.OnItemClickListener {
	final YXApplyOrderActivity activity;
	
	HospitalItemClickListener(YXApplyOrderActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The fields are cleared first, so a null item leaves them empty instead of still showing
		// the previous hospital.
		activity.hospitalNameInput.setText(null);
		activity.hospitalNameInput.setTag(null);
		activity.hospitalAddressText.setText(null);
		
		// A non-null item must be a YXSelectHospitalBean; any other type fails the cast below.
		Object obj = ((Adapter)parent.getAdapter()).getItem(position);
		if (obj != null) {
			YXSelectHospitalBean item = (YXSelectHospitalBean)obj;
			activity.hospitalNameInput.setText(item.getHospitalName());
			activity.hospitalNameInput.setTag(item.getHospitalId());
			activity.hospitalAddressText.setText(item.getAddress());
			
			LogActs.d("onItemClick-->");
			activity.submit(UserInterface.TYPE_POST_ORDER_SAME);
		}
	}
}
