/*
 * Forwards a row's message type to readMessages on the adapter's activity. That activity is cast
 * to YXMessageActivity, so the adapter must only be used on that screen.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;

import com.norneto.yunxiyaoxie.activity.YXMessageActivity;

/**
 * Marks the row's type read; the message centre opens that type's list once 126 succeeds.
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
		((YXMessageActivity) owner.activity).readMessages(messageType);
	}
}
