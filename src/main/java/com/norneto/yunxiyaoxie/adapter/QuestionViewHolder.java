/*
 * Holds one message row's child views, found once when the row is inflated and reused on each
 * bind.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class QuestionViewHolder {
	final QuestionAdapter adapter;

	QuestionViewHolder(QuestionAdapter adapter) {
		this.adapter = adapter;
	}

	View item;
	TextView image;
	TextView phone;
	TextView content;
	TextView createTime;

	TextView answerType;
}
