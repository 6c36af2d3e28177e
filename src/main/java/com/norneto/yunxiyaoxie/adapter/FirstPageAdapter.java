/*
 * Drives the home page list: a header with a banner pager, a switch pager, three totals and a
 * marquee message, followed by recommended-item rows. The constructor inflates the header and
 * attaches helper listeners that share this adapter's package-private fields. BannerSelectListener
 * sets darkTop, HeaderScrollListener sets scrolledPastBanner, and PaddingChangeListener forwards
 * padding to bannerAdapter. updateTitleStyle combines the two flags to choose white or black title
 * text and icons. refreshData fills the totals, banners and message from the database managers
 * rather than from any request made here.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wp.common.database.beans.DbXBBannerBean;
import com.wp.common.database.beans.YXTuijianBean;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.adapters.BannerPagerAdapter;
import com.wp.common.ui.adapters.SimpleAdapter;
import com.wp.common.ui.views.MarqueeTextView;
import com.wp.common.ui.views.slidviews.SlidRelativeLayout;
import com.norneto.yunxiyaoxie.R;
import com.norneto.yunxiyaoxie.activity.YXAFirstActivity;

import java.util.ArrayList;
import java.util.List;

public class FirstPageAdapter extends SimpleAdapter
{
	/**
	 * Kept with its concrete type because the setTitle calls below need the home activity as
	 * listener and context.
	 */
	YXAFirstActivity hostActivity;
	private View.OnClickListener clickListener;

	private NormalDbManager normalDb;
	UserDbManager userDb;

	private SyncBitmap imageLoader;
	private String totalsKey;
	private TextView goodTotalText;
	private TextView salesTotalText;
	private TextView hospitalTotalText;

	private ViewPager bannerPager;
	BannerPagerAdapter bannerAdapter;
	private String bannerKey;
	private LinearLayout bannerDots;
	private LinearLayout topContainer;
	View bannerContainer;
	private SwitchBannerAdapter switchAdapter;
	private ViewPager switchPager;
	private LinearLayout switchDots;
	private View switchContainer;

	private View messageContainer;
	private MarqueeTextView messageText;
	/**
	 * The theme colour and its channels are computed once. BannerSelectListener uses them as the
	 * fallback colour and HeaderScrollListener uses them as the fade colour.
	 */
	int themeColor;
	int themeBlue;
	int themeGreen;
	int themeRed;
	/**
	 * Starts true, so the title is white before any banner colour has been reported.
	 */
	boolean darkTop = true;
	/**
	 * Set by HeaderScrollListener when the list has scrolled at least half the fade distance, or
	 * when the banner is hidden.
	 */
	boolean scrolledPastBanner = false;

	public FirstPageAdapter(YXAFirstActivity activity,
			ListView pageListView,SlidRelativeLayout contentOutView,View.OnClickListener imgClickListener)
	{
		super(activity,null,null,null,null);
		hostActivity = activity;
		clickListener = imgClickListener;
		themeColor = Color.parseColor("#1BB7FA");
		themeBlue = Color.blue(themeColor);
		themeGreen = Color.green(themeColor);
		themeRed = Color.red(themeColor);

		imageLoader = SyncBitmap.create(activity);
		normalDb = NormalDbManager.instance(hostActivity);
		userDb = UserDbManager.instance(hostActivity);
		bannerKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BANNER, null);
		// Messages are read under the banner key with "2" appended, while totals are read under
		// totalsKey with "1" appended in refreshData.
		bannerKey = bannerKey + "2";
		totalsKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_TUIJIAN, null);

		View header = inflater.inflate(R.layout.yx_item_firsttop,null);
		
		topContainer = (LinearLayout) header.findViewById(R.id.itemTop);
		bannerContainer = header.findViewById(R.id.bannerOut);
		bannerDots = (LinearLayout) header.findViewById(R.id.viewPoints);
		bannerPager = (ViewPager) header.findViewById(R.id.top_viewpager);
		// The banner adapter receives the pager, dots and both containers so it can manage those
		// views itself.
		bannerAdapter = new BannerPagerAdapter(activity,bannerPager,bannerDots,topContainer,bannerContainer);
		bannerAdapter.setOnPageSelected(new BannerSelectListener(this));
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.setDefaultItem();

		goodTotalText = (TextView) header.findViewById(R.id.goodTotal);
		salesTotalText = (TextView) header.findViewById(R.id.salesMoneyTotal);
		hospitalTotalText = (TextView) header.findViewById(R.id.hospitalTotal);

		switchContainer = header.findViewById(R.id.switchOut);
		switchDots = (LinearLayout) header.findViewById(R.id.switchViewPoints);
		switchPager = (ViewPager) header.findViewById(R.id.switchViewpager);
		switchAdapter = new SwitchBannerAdapter(activity,switchPager,switchDots,clickListener);
		switchPager.setAdapter(switchAdapter);
		
		messageContainer = header.findViewById(R.id.msgOut);
		messageText = (MarqueeTextView) header.findViewById(R.id.msgText);

		// The header is added before the scroll listener is set; that listener is handed the same
		// header view so it can measure the header's top offset.
		pageListView.addHeaderView(header);

		contentOutView.setOnPaddingChange(new PaddingChangeListener(this));

		pageListView.setOnScrollListener(new HeaderScrollListener(this,header));

	}

	private void bindItem(int position, TuijianViewHolder holder)
	{
		final Object obj = getItem(position);
		YXTuijianBean item = null;
		// For a null item, the click listener is cleared and a loading image is shown, so a
		// recycled row keeps neither the previous item's action nor its picture.
		if(obj != null) item = (YXTuijianBean) obj;
		if (item != null)
		{
			imageLoader.display(holder.image, item.getSrtImageUrl());

			// A new listener is made on each bind, capturing the item for this position.
			holder.action.setOnClickListener(new BannerItemClickListener(this,item));
		} else
		{
			holder.action.setOnClickListener(null);
			holder.image.setBackgroundResource(R.drawable.yx_loading);
		}
	}

	final void updateTitleStyle()
	{
		// The title is white when either flag is set and black only when the banner is light and
		// still under the title. For example, darkTop false and scrolledPastBanner true still give
		// white.
		if (darkTop || scrolledPastBanner)
		{
			setLightTitleText();
		} else
		{
			setDarkTitleText();
		}
	}

	private void setDarkTitleText()
	{
		hostActivity.setTitle(null,hostActivity,hostActivity,
				R.drawable.title_right_search1,R.drawable.title_right_message1
				,null,null,R.string.app_name,Color.BLACK);
	}

	private void setLightTitleText()
	{
		hostActivity.setTitle(null,hostActivity,hostActivity,
				R.drawable.title_right_search,R.drawable.title_right_message
				,null,null,R.string.app_name,Color.WHITE);
	}

	public void startBanner()
	{
		bannerAdapter.startScroll();
		// The style is reapplied on start because the flags may have changed while scrolling was
		// stopped.
		updateTitleStyle();
	}

	public void stopBanner()
	{
		bannerAdapter.stopScroll();
	}
	
	public void refreshSwitch()
	{
		List<BaseResponseBean> beans = switchAdapter.getBeans();
		// With switch items the title bar turns transparent over the header; with none, the switch
		// area is hidden and the bar gets the solid blue background.
		if(beans != null && beans.size() > 0)
		{
			switchContainer.setVisibility(View.VISIBLE);
			activity.topTitle.setBackgroundColor(Color.TRANSPARENT);
		}
		else {
			switchContainer.setVisibility(View.GONE);
			activity.topTitle.setBackgroundResource(R.drawable.yx_blue_change1);
		}
	}

	public void refreshData()
	{
		String json = normalDb.querySimpleData(totalsKey+"1");
		YXTuijianBean bs = new YXTuijianBean();
		// The totals are stored as JSON under the "1"-suffixed key and parsed by gsonToBean before
		// their values are written into the three text views.
		bs = (YXTuijianBean) bs.gsonToBean(json);
		goodTotalText.setText(bs.getGoodTotal());
		salesTotalText.setText(bs.getSalesMoneyTotal());
		hospitalTotalText.setText(bs.getHospitalTotal());

		ArrayList<BaseResponseBean> result = bannerAdapter.freshData();
		// When banners exist, the title bar turns transparent and follows the flags. When there
		// are none, the banner is hidden and the title is forced to the light style over the solid
		// background.
		if (result != null && result.size() > 0)
		{
			activity.topTitle.setBackgroundColor(Color.TRANSPARENT);
			updateTitleStyle();
			bannerContainer.setVisibility(View.VISIBLE);
		} else
		{
			bannerContainer.setVisibility(View.GONE);
			activity.topTitle.setBackgroundResource(R.drawable.yx_blue_change1);
			setLightTitleText();
		}
		
		refreshMessage();
	}
	
	public void refreshMessage()
	{
		ArrayList<BaseResponseBean> beans = userDb.queryPageDatas(
				"table0",DbXBBannerBean.class
				,bannerKey);
		// Only the first stored entry is shown; with no entries the whole message area is hidden.
		if(beans != null && beans.size() > 0)
		{
			messageContainer.setVisibility(View.VISIBLE);
			DbXBBannerBean bean = (DbXBBannerBean) beans.get(0);
			messageText.setText(bean.getContent());
			String url = bean.getUrl();
			// A new listener is created on each refresh, holding that entry's URL;
			// LinkClickListener ignores an empty URL.
			messageContainer.setOnClickListener(new LinkClickListener(this,url));
		}
		else messageContainer.setVisibility(View.GONE);
	}
	
	
	@Override
	public int getCount()
	{
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TuijianViewHolder holder = null;
		if (convertView != null)
			holder = (TuijianViewHolder) convertView.getTag();

		// A view is inflated afresh when there is nothing to recycle or its tag holds no holder.
		if (convertView == null || holder == null)
		{
			holder = new TuijianViewHolder(this);
			convertView = inflater.inflate(R.layout.yx_item_first,null);
			holder.itemView = convertView.findViewById(R.id.item2);
			holder.image = (TextView) convertView.findViewById(R.id.image);
			holder.action = (Button) convertView.findViewById(R.id.action);
			
			convertView.setTag(holder);
		}
		// The row container is made visible on every bind.
		holder.itemView.setVisibility(View.VISIBLE);
		bindItem(position,holder);
		return convertView;
	}

}
