/*
 * Shows a thread of question messages, drawing each row either as the user's message or as a
 * customer-service reply by the item's type. User rows show the login user's photo, "我", black and
 * gray text and an answered or unanswered badge; service rows show a fixed head image, the
 * sender's name or a default service label, white text and no badge. The login user is loaded at
 * construction and reloaded on each setData call.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.database.beans.YXQuestionBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

import java.util.List;

public class QuestionAdapter extends SimpleAdapter {
	private SyncBitmap imageLoader;
	private UserDbManager userDbManager;
	private BaseActivity hostActivity;
	private YXUserBean loginUser;

	public QuestionAdapter(BaseActivity activity) {
		super(activity, null, null, null, null);

		this.hostActivity = activity;
		this.imageLoader = SyncBitmap.create(activity);
		this.userDbManager = UserDbManager.instance(activity);
		this.loginUser = userDbManager.queryLoginBean(); // 登录用户基本
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder viewHolder = null;
		if (convertView != null) {
			viewHolder = (QuestionViewHolder) convertView.getTag();
		}
		// A row is re-inflated unless its tag holds a holder with its views found; otherwise the
		// existing views are reused.
		if (convertView == null || viewHolder == null || viewHolder.item == null) {
			viewHolder = new QuestionViewHolder(this);
			convertView = inflater.inflate(R.layout.yx_item_equipmsg, null);
			viewHolder.item = convertView.findViewById(R.id.item2);
			viewHolder.image = (TextView) convertView.findViewById(R.id.image);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.userPhone);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
			viewHolder.answerType = (TextView) convertView.findViewById(R.id.answerType);
			
			convertView.setTag(viewHolder);
		}

		// 填充数据
		{
			final YXQuestionBean item = (YXQuestionBean) getItem(position);
			viewHolder.content.setText(item.getContent());
			viewHolder.createTime.setText(item.getTime());

			// Only "1" marks a user message; any other type, including null, is drawn as a service
			// reply.
			String type = item.getType();
			if ("1".equals(type)) {// 用户
				viewHolder.item.setBackgroundResource(R.drawable.xb_bg_corner3_blue3);
				imageLoader.display(viewHolder.image, loginUser.getUserHeadPhotoUrl(), true);
				viewHolder.phone.setText("我");
				
				String answerType = item.getAnswerType();
				// Made visible here because a recycled row may come from a service reply, which
				// hides the badge; the text colors below are reset for the same reason.
				viewHolder.answerType.setVisibility(View.VISIBLE);
				if ("1".equals(answerType)) { // yes
					viewHolder.answerType.setText("已回答");
					viewHolder.answerType.setBackgroundResource(R.drawable.xb_bg_corner3_blue4);
				} else {
					viewHolder.answerType.setText("未回答");
					viewHolder.answerType.setBackgroundResource(R.drawable.xb_bg_corner7_5);
				}
				
				viewHolder.phone.setTextColor(Color.BLACK);
				viewHolder.content.setTextColor(Color.BLACK);
				viewHolder.createTime.setTextColor(Color.GRAY);
			} else { //客服
				viewHolder.item.setBackgroundResource(R.drawable.xb_bg_corner3_blue0);
				viewHolder.image.setBackgroundResource(R.drawable.yx_headimg1);
				viewHolder.answerType.setVisibility(View.GONE);
				
				viewHolder.phone.setTextColor(Color.WHITE);
				viewHolder.content.setTextColor(Color.WHITE);
				viewHolder.createTime.setTextColor(Color.WHITE);
				
				String name = item.getName();
				// A null or empty name falls back to the default "云系药械-客服" label.
				if (TextUtils.isEmpty(name)) {
					viewHolder.phone.setText("云系药械-客服");
				} else {
					viewHolder.phone.setText(name);
				}
			}
		}

		return convertView;
	}

	@Override
	public void setData(List<?> listBeans) {
		super.setData(listBeans);
		// Re-read after the new list is set, so user rows drawn for it show the current login
		// user's photo.
		loginUser = userDbManager.queryLoginBean();
	}
}
