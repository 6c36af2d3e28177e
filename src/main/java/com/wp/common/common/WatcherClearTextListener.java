/*
 * Empties the watched input on click. When the watcher is registered on that input, the resulting
 * change makes WatcherClear hide the clear control.
 */
package com.wp.common.common;

import android.view.View;

/**
 * 清除输入监听
 */
class WatcherClearTextListener implements View.OnClickListener {

	final WatcherClear watcherClear;

	WatcherClearTextListener(WatcherClear watcherClear) {
		this.watcherClear = watcherClear;
	}

	@Override
	public void onClick(View view) {
		watcherClear.editText.setText("");
	}
}
