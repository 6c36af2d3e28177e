/*
 * Fades the home title bar from transparent to the theme colour as the list header scrolls away,
 * and sets the flag that switches the title style. Both scroll callbacks run the same calculation
 * on the header view passed at construction, then call updateTitleStyle on the owning adapter.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.norneto.yunxiyaoxie.R;

class HeaderScrollListener implements AbsListView.OnScrollListener
{
	final FirstPageAdapter owner;
	private final View headerView;

	HeaderScrollListener(FirstPageAdapter firstPageAdapter, View header)
	{
		owner = firstPageAdapter;
		headerView = header;
	}

	private void updateTitleFade(View headerView)
	{
		// The flag is reset first, so it holds only while the current position still qualifies.
		owner.scrolledPastBanner = false;
					
		// With the banner hidden, no fade applies: the bar takes the solid background and the
		// title counts as scrolled past.
		if (owner.bannerContainer.getVisibility() == View.GONE)
		{
			owner.activity.topTitle.setBackgroundResource(R.drawable.yx_blue_change1);
			owner.scrolledPastBanner = true;
			owner.updateTitleStyle();
			return;
		} else
		{

			// The header's top goes negative as the list scrolls up, so negating it gives the
			// pixels scrolled.
			float contentTop = -headerView.getTop();
			int tHeight = 0;
			if(owner.activity.topTitle != null)
				tHeight = owner.activity.topTitle.getHeight();
			float scrollDis = owner.bannerContainer.getHeight()
					- tHeight;

			if(scrollDis > 0 )
			{
				// For example, a banner 400 high under a 100-high title gives scrollDis 300. A
				// header top of -150 gives factor 0.5 and alpha 127. From 300 on, the solid
				// drawable is used instead.
				float alphaFactor = contentTop / scrollDis;
				if (alphaFactor < 1)
				{
					int alpha = (int) (255 * alphaFactor);
					if (alpha > 255) alpha = 255;
					int color = Color.argb(alpha,owner.themeRed,owner.themeGreen,owner.themeBlue);
					owner.activity.topTitle.setBackgroundColor(color);
				} else
				{
					owner.activity.topTitle.setBackgroundResource(R.drawable.yx_blue_change1);
				}
			}
			// Reaching half the fade distance, 150 in the example above, marks the banner as
			// scrolled past and turns the title white.
			if (contentTop >= scrollDis / 2)
				owner.scrolledPastBanner = true;

			owner.updateTitleStyle();
		}
	}

	@Override
	public void onScroll(AbsListView listview, int numTop, int stamp, int total)
	{

		updateTitleFade(headerView);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		updateTitleFade(headerView);
	}
}
