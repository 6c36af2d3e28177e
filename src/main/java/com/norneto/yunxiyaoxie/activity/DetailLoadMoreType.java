/*
 * Gson type token for ArrayList<YXQuestionBean>. EquipMsgDetailCallBack passes its getType() to
 * parse detail pages that are appended.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXQuestionBean;

import java.util.ArrayList;

class DetailLoadMoreType extends TypeToken<ArrayList<YXQuestionBean>>
{
	final EquipMsgDetailCallBack detailCallBack;
	
	DetailLoadMoreType(EquipMsgDetailCallBack detailCallBack)
	{
		super();
		this.detailCallBack = detailCallBack;
	}
	
}
