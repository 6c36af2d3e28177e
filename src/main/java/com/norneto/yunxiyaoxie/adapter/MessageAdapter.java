/*
 * Renders a chat-style message list and styles each row by its type code. Type "1" rows show a
 * self label, the logged-in user's photo or a default head image, and dark text on one bubble
 * background. Every other type shows a service head image, white text on another bubble, and the
 * item's name or a fixed service label when the name is empty. The login record is read at
 * construction and read again on every setData.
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

public class MessageAdapter extends SimpleAdapter
{
	private SyncBitmap imageLoader;
	private UserDbManager userDb;
	/**
	 * Supplies the photo shown on type "1" rows.
	 */
	private YXUserBean loginUser;
	private BaseActivity hostActivity;
	public MessageAdapter(BaseActivity activity)
	{
		super(activity,null,null,null,null);
		hostActivity = activity;
		imageLoader = SyncBitmap.create(activity);
		userDb = UserDbManager.instance(activity);
		loginUser = userDb.queryLoginBean();
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MessageViewHolder holder = null;
		if (convertView != null)
			holder = (MessageViewHolder) convertView.getTag();

		// A recycled view is inflated afresh unless its tag is a holder whose bubble was found.
		if (convertView == null || holder == null || holder.bubble == null)
		{
			holder = new MessageViewHolder(this);
			convertView = inflater.inflate(R.layout.yx_item_equipmsg,null);
			holder.bubble = convertView.findViewById(R.id.item2);
			holder.headImage = (TextView) convertView.findViewById(R.id.image);
			holder.phoneText = (TextView) convertView.findViewById(R.id.userPhone);
			holder.contentText = (TextView) convertView.findViewById(R.id.content);
			holder.timeText = (TextView) convertView.findViewById(R.id.createTime);
			holder.typeText = (TextView) convertView.findViewById(R.id.answerType);
			convertView.setTag(holder);
		}
		final YXQuestionBean item = (YXQuestionBean) getItem(position);
		holder.contentText.setText(item.getContent());
		holder.timeText.setText(item.getCreateTime());
		String type = item.getType();
		// The type label is hidden on every row, whatever the type.
		holder.typeText.setVisibility(View.GONE);
		if("1".equals(type))
		{
			holder.bubble.setBackgroundResource(R.drawable.xb_bg_corner3_blue3);
			holder.phoneText.setText("我");
			// An empty photo URL falls back to the default head drawable; otherwise the image is
			// loaded through imageLoader.
			if(TextUtils.isEmpty(loginUser.getUserHeadPhotoUrl()))
				holder.headImage.setBackgroundResource(R.drawable.yx_headimg);
			else imageLoader.display(holder.headImage,loginUser.getUserHeadPhotoUrl(),true);
			
			// Colours are set in both branches because a recycled row may have been styled for the
			// other type.
			holder.phoneText.setTextColor(Color.BLACK);
			holder.contentText.setTextColor(Color.BLACK);
			holder.timeText.setTextColor(Color.GRAY);
		}
		else
		{
			holder.bubble.setBackgroundResource(R.drawable.xb_bg_corner3_blue0);
			holder.headImage.setBackgroundResource(R.drawable.yx_headimg1);
			
			holder.phoneText.setTextColor(Color.WHITE);
			holder.contentText.setTextColor(Color.WHITE);
			holder.timeText.setTextColor(Color.WHITE);
			String name = item.getName();
			// An empty or null name falls back to the fixed service label.
			if(TextUtils.isEmpty(name))
				holder.phoneText.setText("示例商城-客服");
			else holder.phoneText.setText(name);
		}
		return convertView;
	}
	

	@Override
	public void setData(List<?> list)
	{
		super.setData(list);
		loginUser = userDb.queryLoginBean();
	}

}
