/*
 * Holds the child views of one equipment-question row so getView looks them up only once per
 * inflated row.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.view.View;
import android.widget.TextView;

class EquipMsgViewHolder {
	final EquipMsgAdapter adapter;
	
	EquipMsgViewHolder(EquipMsgAdapter adapter) {
		this.adapter = adapter;
	}
	View item;
	View point;
	TextView image;
	TextView phone;
	TextView content;
	TextView createTime;
	
	TextView answerType;
}
