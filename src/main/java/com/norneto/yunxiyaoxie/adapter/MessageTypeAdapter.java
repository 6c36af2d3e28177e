/*
 * Each row's message type comes from the adapter's own items, and its content comes from the list
 * given to updateMessages, which findMessage searches by that type. getView binds the two and
 * attaches a MessageTypeClickListener that carries the row's type to the hosting screen. Rows read
 * the per-type list only while being bound, so updateMessages has to be called again whenever that
 * list changes.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.database.beans.YXMessageBean;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;

/**
 * Message centre rows, one per message type. Each row shows the type's name and the latest
 * message, time and unread count that the 123 reply holds for that type.
 */
public class MessageTypeAdapter extends SimpleAdapter {
	/**
	 * Starts empty, so every row shows the no-message text until updateMessages runs. Every
	 * element is cast to YXMessageBean, so each entry must be one.
	 */
	private ArrayList<BaseResponseBean> messages = new ArrayList<BaseResponseBean>();

	public MessageTypeAdapter(BaseActivity activity) {
		// The four nulls go to SimpleAdapter unchanged. The row items that getItem returns are
		// held by SimpleAdapter, not by messages.
		super(activity, null, null, null, null);
	}

	/**
	 * Keeps the per-type info of the 123 cache and redraws the rows with it.
	 */
	public void updateMessages(ArrayList<BaseResponseBean> messages) {
		// The list is kept by reference, not copied. A null list is allowed, and findMessage then
		// finds nothing.
		this.messages = messages;
		notifyDataSetChanged();
	}

	/**
	 * Linear search that returns the first entry whose type equals the given one, so later
	 * duplicates are ignored. With TextUtils.equals, a null type matches only an entry whose type
	 * is also null.
	 */
	private YXMessageBean findMessage(String type) {
		if (messages != null) {
			for (int i = 0; i < messages.size(); i++) {
				YXMessageBean message = (YXMessageBean) messages.get(i);
				if (TextUtils.equals(type, message.getMessageType())) {
					return message;
				}
			}
		}
		return null;
	}

	/**
	 * The same names as the titles of YXMessageListActivity.
	 */
	private String getTypeName(String type) {
		// Any type other than 2, 3 or 4, null included, falls back to the system-message name.
		if ("2".equals(type)) {
			return "报单消息";
		} else if ("3".equals(type)) {
			return "提现消息";
		} else if ("4".equals(type)) {
			return "客服消息";
		}
		return "系统消息";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list's pull header can come back as a recycled view; only a row of this layout is reused.
		if (convertView == null || convertView.findViewById(R.id.userPhone) == null) {
			convertView = inflater.inflate(R.layout.yx_item_equipmsg, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.userPhone);
		TextView contentText = (TextView) convertView.findViewById(R.id.content);
		TextView timeText = (TextView) convertView.findViewById(R.id.createTime);
		TextView countText = (TextView) convertView.findViewById(R.id.answerType);
		View point = convertView.findViewById(R.id.point);

		// A type that has no matching summary still gets a row, showing only its name and the
		// placeholder text.
		String type = ((YXMessageBean) getItem(position)).getMessageType();
		YXMessageBean info = findMessage(type);
		nameText.setText(getTypeName(type));
		String count = null;
		if (info != null) {
			contentText.setText(info.getMessageContent());
			timeText.setText(info.getCreateTime());
			// count stays null when there is no summary, and the check below then hides the badge.
			count = info.getCount();
		} else {
			contentText.setText("暂无消息");
			// The time is cleared so that a recycled row does not keep the previous type's time.
			timeText.setText(null);
		}
		// The count and the point show only for unread messages.
		if (TextUtils.isEmpty(count) || "0".equals(count)) {
			countText.setVisibility(View.GONE);
			point.setVisibility(View.GONE);
		} else {
			countText.setText(count);
			countText.setVisibility(View.VISIBLE);
			point.setVisibility(View.VISIBLE);
		}
		// A new listener on every bind, so a recycled row opens its current type.
		convertView.setOnClickListener(new MessageTypeClickListener(this, type));
		return convertView;
	}
}
