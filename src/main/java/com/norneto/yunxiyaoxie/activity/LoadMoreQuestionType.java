/*
 * Gson type token for ArrayList<YXQuestionBean>. EquipMsgPageCallBack uses its getType() to parse
 * a load-more "questionList" response.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;
import com.wp.common.database.beans.YXQuestionBean;

import java.util.ArrayList;

class LoadMoreQuestionType extends TypeToken<ArrayList<YXQuestionBean>>
{
	final EquipMsgPageCallBack equipMsgCallBack;
	
	LoadMoreQuestionType(EquipMsgPageCallBack equipMsgCallBack)
	{
		super();
		this.equipMsgCallBack = equipMsgCallBack;
	}
	
}
