/*
 * Shows question-and-answer rows in which each answer can be expanded or collapsed. The
 * constructor attaches a FeedbackClickListener to the list; that listener toggles a row's key in
 * selectedPositions and asks for a redraw. getView then shows the answer block only for rows whose
 * key is present. Rows reuse a FeedbackViewHolder kept in the view's tag.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.database.beans.YXQuestionBean;
import com.wp.common.database.beans.YXUserBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends SimpleAdapter
{

	private SyncBitmap imageLoader;
	private UserDbManager userDb;
	private YXUserBean loginUser;
	/**
	 * Expanded rows are stored as decimal strings of their position, for example row 3 as "3",
	 * matching how FeedbackClickListener builds its keys. The overridden setData does not clear
	 * this list.
	 */
	ArrayList<String> selectedPositions = new ArrayList<String>();

	public FeedbackAdapter(BaseActivity activity,ListView list)
	{
		super(activity,null,null,null,null);
		imageLoader = SyncBitmap.create(activity);
		userDb = UserDbManager.instance(activity);
		loginUser = userDb.queryLoginBean();
		// The ListView is taken only so the click listener can be attached and can later scroll
		// it.
		list.setOnItemClickListener(new FeedbackClickListener(this,list));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FeedbackViewHolder holder = null;
		if (convertView != null)
			holder = (FeedbackViewHolder) convertView.getTag();

		// A recycled view is inflated afresh when its tag is not a usable holder, for example when
		// answerBlock is null.
		if (convertView == null || holder == null || holder.answerBlock == null)
		{
			holder = new FeedbackViewHolder(this);
			convertView = inflater.inflate(R.layout.yx_item_feedbackcommon,null);
			holder.questionBlock = convertView.findViewById(R.id.item1);
			holder.answerBlock = convertView.findViewById(R.id.item2);
			holder.line = convertView.findViewById(R.id.line);
			holder.questionText = (TextView) convertView.findViewById(R.id.question);
			holder.answerText = (TextView) convertView.findViewById(R.id.answer);
			convertView.setTag(holder);
		}
		final YXQuestionBean item = (YXQuestionBean) getItem(position);
		holder.questionText.setText(item.getQuestion());
		holder.answerText.setText(item.getAnswer());
		// The divider line is hidden above the first row only.
		if(position == 0)
			holder.line.setVisibility(View.GONE);
		else  holder.line.setVisibility(View.VISIBLE);
		// Both visibility branches are set because a recycled row may arrive expanded from another
		// position.
		if(selectedPositions.contains(position+""))
			holder.answerBlock.setVisibility(View.VISIBLE);
		else holder.answerBlock.setVisibility(View.GONE);
		
		return convertView;
	}

	@Override
	public void setData(List<?> list)
	{
		super.setData(list);
		// The login record is re-read each time new data arrives.
		loginUser = userDb.queryLoginBean();
	}
	
	
}
