/*
 * Keyboard action handler for the question input. Only the IME "done" action submits the question
 * and is reported as handled; other actions return false and keep their default behavior.
 */
package com.norneto.yunxiyaoxie.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EquipMsgAddEditorListener implements TextView.OnEditorActionListener
{
	final YXEquipMsgAddActivity activity;
	
	EquipMsgAddEditorListener(YXEquipMsgAddActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			activity.submitQuestion();
			handled = true;
		}
		return handled;
	}
}
