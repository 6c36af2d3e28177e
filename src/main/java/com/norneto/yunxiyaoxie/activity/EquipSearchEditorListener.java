/*
 * Keyboard action handler for the search box. Every editor action, not only search or done, runs
 * the activity's goods search and is reported as handled.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class EquipSearchEditorListener implements TextView.OnEditorActionListener
{
	final YXEquipSearchActivity activity;
	
	EquipSearchEditorListener(YXEquipSearchActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		activity.searchGoods();
		return true;
	}
}
