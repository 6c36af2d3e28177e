/*
 * Runs when the "created" confirm dialog is dismissed. It closes any info dialog still showing on
 * the activity that owns the EquipAddCallBack, then finishes that activity.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
	final EquipAddCallBack addCallBack;
	
	FinishOnDismissListener(EquipAddCallBack addCallBack)
	{
		super();
		this.addCallBack = addCallBack;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		addCallBack.baseActivity.dismissInfoDialog();
		addCallBack.baseActivity.finish(); // 结束本页
	}
}
