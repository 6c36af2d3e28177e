/*
 * A long-click handler created for each message row with that message's id. It passes the id to
 * sendMessageRequest on the hosting YXMessageListActivity.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;

import com.norneto.yunxiyaoxie.activity.YXMessageListActivity;

/**
 * A long press on a message row deletes that message (request 151 through the list screen).
 */
class MessageDeleteListener implements View.OnLongClickListener {
	final MessageListAdapter owner;
	private final String messageId;

	MessageDeleteListener(MessageListAdapter owner, String messageId) {
		this.owner = owner;
		this.messageId = messageId;
	}

	@Override
	public boolean onLongClick(View v) {
		((YXMessageListActivity) owner.activity).sendMessageRequest(messageId);
		// Returning true consumes the long press, so no normal click follows it.
		return true;
	}
}
