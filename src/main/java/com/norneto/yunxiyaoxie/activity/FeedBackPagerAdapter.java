/*
 * Pager adapter that shows one embedded activity per tab of YXFeedBackPager, and takes its page
 * count from pager.tabIds. The first instantiateItem for a position starts the tab's Intent
 * through the pager's activityManager, using the position as its id. It then caches the resulting
 * decor view and its SlidListView by position. Later calls reuse that view.
 */
package com.norneto.yunxiyaoxie.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import com.wp.common.ui.views.slidviews.SlidListView;
import com.norneto.yunxiyaoxie.R;

class FeedBackPagerAdapter extends PagerAdapter {
	private SparseArray<View> viewCache = new SparseArray<View>();
	private SparseArray<SlidListView> slidViewCache = new SparseArray<SlidListView>();
	final YXFeedBackPager pager;
	private Context context;

	public FeedBackPagerAdapter(YXFeedBackPager pager, Context context) {
		this.pager = pager;
		this.context = context;
	}

	// 清理不需要的上下拉控件
	public void clearUnusedHeadersFooters() {
		// Looks up keys 0 to size-1 and clears only the header or footer that is not running a
		// task.
		for (int i = 0; i < slidViewCache.size(); i++) {
			SlidListView slidListView = slidViewCache.get(i);
			if (null != slidListView) {
				if (!slidListView.isHeadInTask()) {
					slidListView.clearHeader();
				}

				if (!slidListView.isFootInTask()) {
					slidListView.clearFooter();
				}
			}
		}
	}

	@Override
	public int getCount() {
		return pager.tabIds.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Finds the page by a tag equal to the boxed position. The view stays in viewCache, so a
		// later instantiateItem reattaches the same instance.
		View view = container.findViewWithTag(position);
		if (null != view) {
			((ViewPager) container).removeView(view);
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The code removes the view before adding it so that a cached view still attached to the
		// pager is not added twice, which a ViewGroup rejects. Removing a view that is not a child
		// has no effect.
		View view = viewCache.get(position);
		if (null == view) {
			Intent intent = pager.createTabIntent(position);
			Window window = pager.activityManager.startActivity(position + "", intent);
			view = window.getDecorView();
			SlidListView slidListView = (SlidListView) view.findViewById(R.id.slidViewId);

			slidViewCache.put(position, slidListView);
			viewCache.put(position, view);
		}

		((ViewPager) container).removeView(view);
		((ViewPager) container).addView(view);

		return view;
	}
}
