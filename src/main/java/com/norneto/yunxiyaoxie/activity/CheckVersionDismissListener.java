/*
 * Dismiss listener for the upgrade-check dialog. After the dialog closes, it starts
 * CheckVersionService with the extra async_key set to 1, then calls the frame activity's
 * dismissInfoDialog.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.norneto.yunxiyaoxie.services.CheckVersionService;

/**
 * 升级检测的对话框消失响应
 */
class CheckVersionDismissListener implements DialogInterface.OnDismissListener {
	final FrameActivity activity;

	CheckVersionDismissListener(FrameActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// 对话框关闭后启动版本检测服务
		Intent intent = new Intent();
		intent.setClass(activity, CheckVersionService.class);
		intent.putExtra("async_key", 1);
		activity.startService(intent);
		activity.dismissInfoDialog();
	}
}
