/*
 * Forwards each padding value reported by the sliding layout to the home banner adapter's
 * freshHeight.
 */
package com.norneto.yunxiyaoxie.adapter;

import com.wp.common.ui.views.slidviews.SlidRelativeLayout;

class PaddingChangeListener implements SlidRelativeLayout.OnPaddingChange
{
	final FirstPageAdapter owner;

	PaddingChangeListener(FirstPageAdapter firstPageAdapter)
	{
		owner = firstPageAdapter;
	}

	@Override
	public void onPaddingChange(int value)
	{
		owner.bannerAdapter.freshHeight(value);
	}
}
