/*
 * Gson type token for ArrayList<String>. It holds the YXEquipSearchActivity passed to its
 * constructor.
 */
package com.norneto.yunxiyaoxie.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SearchKeywordType extends TypeToken<ArrayList<String>>
{
	final YXEquipSearchActivity activity;
	
	SearchKeywordType(YXEquipSearchActivity activity)
	{
		super();
		this.activity = activity;
	}
}
