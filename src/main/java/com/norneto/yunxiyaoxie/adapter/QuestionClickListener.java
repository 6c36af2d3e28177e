/*
 * Opens YXEquipMsgDetailActivity when a question row is tapped, passing the adapter's equipment id
 * as "INTENT_DATA" and the question's id as "INTENT_DATA1", and starts it from the adapter's
 * activity.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.view.View;

import com.wp.common.database.beans.YXQuestionBean;
import com.norneto.yunxiyaoxie.activity.YXEquipMsgDetailActivity;

class QuestionClickListener implements View.OnClickListener {
	final EquipMsgAdapter adapter;
	private final YXQuestionBean question;
	QuestionClickListener(EquipMsgAdapter adapter, YXQuestionBean question) {
		this.adapter = adapter;
		this.question = question;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, YXEquipMsgDetailActivity.class);
		intent.putExtra("INTENT_DATA", adapter.equipId);
		intent.putExtra("INTENT_DATA1", question.getQuestionsID());
		adapter.activity.startActivity(intent);
	}
}
