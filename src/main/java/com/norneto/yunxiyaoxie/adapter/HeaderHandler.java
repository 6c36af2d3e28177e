/*
 * On message 0 from GridWidthWaiter, sizes the brand grid for the current number of filter entries
 * through ToolOfViews with arguments 3 and 1; other messages are ignored.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.os.Handler;
import android.os.Message;

import com.wp.common.common.ToolOfViews;

class HeaderHandler extends Handler {
	final EquipmentAdapter owner;

	HeaderHandler(EquipmentAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			ToolOfViews.setGridViewValue(owner.brandGrid, owner.selectBeans.size(), 3, 1);
			break;
		default:
			break;
		}
	}
}
