/*
 * Lists the login user's questions about one piece of equipment, each row showing the user's head
 * photo, the label "我", the question text, ask time and an answered or unanswered badge. The
 * equipment id given to the constructor is kept for QuestionClickListener, which opens the detail
 * screen for the tapped question. The login user is read from UserDbManager when the adapter is
 * built and again on each setData call, so a new data set picks up a changed login.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.common.database.beans.YXQuestionBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

import java.util.HashMap;
import java.util.List;

public class EquipMsgAdapter extends SimpleAdapter {
	String equipId;
	
	private SyncBitmap imageLoader;
	private UserDbManager userDbManager;
	private YXUserBean loginUser;
	
	public EquipMsgAdapter(BaseActivity activity, String id) {
		super(activity, null, null, null, null);
		this.equipId = id;
		this.imageLoader = SyncBitmap.create(activity);
		
		this.userDbManager = UserDbManager.instance(activity);
		this.loginUser = userDbManager.queryLoginBean(); // 登录用户基本
	}
	
	private HashMap<String, BaseResponseBean> responseCache = new HashMap<String, BaseResponseBean>();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if its tag holds a view holder; otherwise a fresh row is
		// inflated and its holder stored as the tag so later binds skip the findViewById lookups.
		EquipMsgViewHolder viewHolder = null;
		if (convertView != null) {
			viewHolder = (EquipMsgViewHolder) convertView.getTag();
		}
		if (convertView == null || viewHolder == null) {
			viewHolder = new EquipMsgViewHolder(this);
			convertView = inflater.inflate(R.layout.yx_item_equipmsg, null);
			viewHolder.item = convertView.findViewById(R.id.item2);
			viewHolder.point = convertView.findViewById(R.id.point);
			viewHolder.image = (TextView) convertView.findViewById(R.id.image);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.userPhone);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
			viewHolder.answerType = (TextView) convertView.findViewById(R.id.answerType);
			convertView.setTag(viewHolder);
		}
		
		// 填充数据
		{
			// Every row gets the login user's photo and "我", because all questions in this list
			// are drawn as the user's own.
			imageLoader.display(viewHolder.image, loginUser.getUserHeadPhotoUrl(), true);
			viewHolder.phone.setText("我");
			
			final YXQuestionBean item = (YXQuestionBean) getItem(position);
			viewHolder.content.setText(item.getQuestionsAsk());
			viewHolder.createTime.setText(item.getAskTime());
			
			// Only the string "1" counts as answered; null or any other value falls to the
			// unanswered badge.
			if ("1".equals(item.getAnswerType())) { //yes
				viewHolder.answerType.setText("已回答");
				viewHolder.answerType.setBackgroundResource(R.drawable.xb_bg_corner3_blue4);
			} else {
				viewHolder.answerType.setText("未回答");
				viewHolder.answerType.setBackgroundResource(R.drawable.xb_bg_corner7_5);
			}
			// A new listener is set on each bind so a recycled row opens the question it now
			// shows, not the one it held before.
			viewHolder.item.setOnClickListener(new QuestionClickListener(this, item));
		}
		
		return convertView;
	}
	
	@Override
	public void setData(List<?> listBeans) {
		super.setData(listBeans);
		// Re-read after the superclass takes the new list, so rows drawn for it use the current
		// login user.
		loginUser = userDbManager.queryLoginBean();
	}
}
