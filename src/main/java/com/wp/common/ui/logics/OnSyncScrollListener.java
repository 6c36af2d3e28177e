/*
 * Pauses SyncBitmap work while a list is dragged or flung, and resumes it when scrolling stops.
 * The SyncBitmap can be swapped through setSyncBitmap at any time; while it is null, state changes
 * are ignored.
 */
package com.wp.common.ui.logics;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.wp.common.net.core.async.SyncBitmap;

public class OnSyncScrollListener implements OnScrollListener {

	private SyncBitmap syncBitmap = null;

	public OnSyncScrollListener(SyncBitmap l) {
		syncBitmap = l;
	}

	public SyncBitmap getSyncBitmap() {
		return syncBitmap;
	}

	/**
	 * Nothing is done per scroll frame; only changes of scroll state matter.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Touch scrolling and fling both pause; only idle resumes, so work stays paused until the
		// list settles.
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (syncBitmap != null)
				syncBitmap.pauseWork(false);
			break;
		// 当滚动时
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (syncBitmap != null)
				syncBitmap.pauseWork(true);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			if (syncBitmap != null)
				syncBitmap.pauseWork(true);
			break;
		}
	}

	public void setSyncBitmap(SyncBitmap syncBitmap) {
		this.syncBitmap = syncBitmap;
	}
}
