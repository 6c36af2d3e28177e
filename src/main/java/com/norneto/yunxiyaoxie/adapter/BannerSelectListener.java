/*
 * Listens to the home banner pager through its owning FirstPageAdapter. As pages scroll, it picks
 * a light or dark title style from the page's colour. When a page is selected, it reports the
 * banner to AsyncService and opens the banner's link in the web activity.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.wp.common.database.beans.DbXBBannerBean;
import com.wp.common.ui.ShareBean;
import com.wp.common.ui.activitys.WebNormalActivity;
import com.wp.common.ui.adapters.BannerPagerAdapter;
import com.norneto.yunxiyaoxie.services.AsyncService;

class BannerSelectListener implements BannerPagerAdapter.OnPageSelected
{
	final FirstPageAdapter owner;

	BannerSelectListener(FirstPageAdapter firstPageAdapter)
	{
		owner = firstPageAdapter;
	}

	@Override
	public void onScroll(int position, Object obj)
	{
		int targetColor = owner.themeColor;
		// A null page object falls back to the adapter's theme colour; otherwise the object is
		// cast to an Integer colour.
		if (obj != null) targetColor = (Integer) obj;

		int blue = Color.blue(targetColor);
		int green = Color.green(targetColor);
		int red = Color.red(targetColor);

		// a dark banner colour gets the light title style
		double sum = (blue + green + red);
		// The threshold is half the largest possible channel sum of 765, that is 382.5. For
		// example, the theme colour #1BB7FA gives 27+183+250=460, so darkTop becomes false.
		if (sum < 255 * 1.5)
		{
			owner.darkTop = true;
		} else
		{
			owner.darkTop = false;
		}
		owner.updateTitleStyle();
	}

	@Override
	public void onSelected(int position, Object obj)
	{
		if (obj == null) return;

		DbXBBannerBean bannerBean = (DbXBBannerBean) obj;
		String item = bannerBean.getUrl();
		// A banner without a link is ignored entirely, so no report is sent for it.
		if (TextUtils.isEmpty(item)) return;
		
		ShareBean request = new ShareBean();
		request.setBannerId(bannerBean.getBannerId());
		Intent intent = new Intent();
		intent.setClass(owner.activity,AsyncService.class);
		// The service is started with job code 6 and a request that carries only the banner id,
		// before the link is opened.
		intent.putExtra("async_key", 6);
		intent.putExtra("async_key_data1",request);
		owner.activity.startService(intent);
		
		Intent intent2 = new Intent();
		intent2.setClass(owner.activity,
				WebNormalActivity.class);
		intent2.putExtra("INTENT_DATA",item);
		owner.activity.startActivity(intent2);
	}
}
