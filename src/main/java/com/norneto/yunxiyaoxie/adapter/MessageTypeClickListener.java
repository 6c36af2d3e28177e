package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;

import com.norneto.yunxiyaoxie.activity.YXMessageListActivity;

/**
 * Opens the messages of one type; the type goes in INTENT_DATA.
 */
class MessageTypeClickListener implements View.OnClickListener {
	final MessageTypeAdapter owner;
	private final String messageType;

	MessageTypeClickListener(MessageTypeAdapter owner, String messageType) {
		this.owner = owner;
		this.messageType = messageType;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, YXMessageListActivity.class);
		intent.putExtra("INTENT_DATA", messageType);
		owner.activity.startActivity(intent);
	}
}
