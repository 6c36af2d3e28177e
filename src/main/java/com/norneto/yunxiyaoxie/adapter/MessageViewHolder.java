/*
 * Caches one message row's views so MessageAdapter can rebind a recycled row without new lookups.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class MessageViewHolder
{
	final MessageAdapter owner;
	View bubble;
	TextView headImage;
	TextView phoneText;
	TextView contentText;
	TextView timeText;
	TextView typeText;
	MessageViewHolder(MessageAdapter adapter)
	{
		owner = adapter;
	}
}
