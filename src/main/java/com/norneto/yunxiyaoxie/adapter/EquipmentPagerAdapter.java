/*
 * Pages the pavilion list in the equipment header, ten pavilions per page, each page a grid backed
 * by PavilionGridAdapter, with one dot per page that onPageSelected restyles. loadCachedBeans
 * parses the JSON cached under the pavilion query key for the given id and hands it to setBeans,
 * which rebuilds the page count and the dots. Page views are inflated once per position and kept
 * in viewCache. getItemPosition returns POSITION_NONE, so notifyDataSetChanged re-instantiates
 * every page.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.wp.common.database.beans.DbXBBannerBean;
import com.wp.common.database.beans.YXPavilion;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EquipmentPagerAdapter extends PagerAdapter implements OnPageChangeListener {

	private ArrayList<DbXBBannerBean> pageBanners = new ArrayList<DbXBBannerBean>();
	private List<BaseResponseBean> pageBeans = new ArrayList<BaseResponseBean>();

	private Button[] indicators = null;
	private BaseActivity activity = null;
	private int indicatorSize;
	private int indicatorMargin;
	private LinearLayout indicatorLayout;
	private ViewPager viewPager;
	private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	private LayoutInflater inflater;

	private NormalDbManager normalDb;

	private String interfaceKey;

	private EquipmentAdapter parentAdapter;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param viewPager
	 * @param indicatorLayout
	 */
	public EquipmentPagerAdapter(BaseActivity activity, ViewPager viewPager, LinearLayout indicatorLayout,
			EquipmentAdapter parentAdapter, String pavId) {
		this.activity = activity;
		this.viewPager = viewPager;
		this.indicatorLayout = indicatorLayout;
		this.parentAdapter = parentAdapter;
		interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_PAVILIONS, pavId);
		this.normalDb = NormalDbManager.instance(activity);
		// The adapter listens to its own pager so the dots follow page changes.
		viewPager.setOnPageChangeListener(this);
		inflater = LayoutInflater.from(activity);
		indicatorSize = (int) activity.getResources().getDimension(R.dimen.pager_position_width);
		// Margin on each side is a third of the dot size; for example, 12 px dots get 4 px
		// margins.
		indicatorMargin = 1 * indicatorSize / 3;
	}

	/**
	 * 更新显示的指示点
	 */
	private void updateIndicators(int current) {
		// Clamps the highlighted index to the last page; for example, a pager still on page 3 with
		// only 2 pages left highlights page 1. With zero pages the loop adds nothing. Buttons are
		// appended, so the caller clears the layout first.
		if (current >= indicators.length) {
			current = indicators.length - 1;
		}
		for (int i = 0; i < indicators.length; i++) {
			Button button = new Button(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
			params.rightMargin = indicatorMargin;
			params.leftMargin = indicatorMargin;
			button.setLayoutParams(params);
			indicators[i] = button;
			if (i == current) {
				button.setBackgroundResource(R.drawable.yx_bg_position_b);
			} else {
				button.setBackgroundResource(R.drawable.yx_bg_position_a);
			}
			indicatorLayout.addView(button);
		}
	}

	/**
	 * 导航栏数据
	 */
	public List<BaseResponseBean> loadCachedBeans() {
		// The parse result is pushed through setBeans, so the pager updates as a side effect. The
		// returned list is the one setBeans stored, empty when nothing parsed.
		String data = normalDb.querySimpleData(interfaceKey);
		this.pageBeans = YXPavilion.gsonToBeans(new BeanListTypeToken(this).getType(), data, null);
		setBeans(pageBeans);
		return pageBeans;
	}

	public void setBeans(List<BaseResponseBean> datas) {
		if (datas == null || datas.size() <= 0) {
			datas = new ArrayList<BaseResponseBean>();
		}
		this.pageBeans = datas;
		final int pageSize = 10;
		// Page count is the ceiling of size/10: 23 pavilions give 3 pages and 20 give 2.
		int size = (int) Math.ceil((float) datas.size() / pageSize);
		ArrayList<DbXBBannerBean> pageBanners = new ArrayList<DbXBBannerBean>();
		for (int i = 0; i < size; i++) {
			pageBanners.add(new DbXBBannerBean());
		}
		if (pageBanners != null) {
			this.pageBanners = pageBanners;
			this.indicators = new Button[pageBanners.size()];
			indicatorLayout.removeAllViews();
			updateIndicators(viewPager.getCurrentItem());
			notifyDataSetChanged();
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public int getCount() {
		return pageBanners.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The view is cached per position, but the grid adapter is rebuilt on each call, so a page
		// shows current data. Page p shows items 10p to 10p+9, clipped to the list; page 2 of 23
		// shows items 20 to 22.
		View inflate = viewCache.get(position);
		if (inflate == null) {
			inflate = inflater.inflate(R.layout.yx_item_button_equipment, null);
			inflate.setTag(Integer.valueOf(position));
			viewCache.put(position, inflate);
		}
		GridView grid = (GridView) inflate.findViewById(R.id.gridView);
		PavilionGridAdapter adapter = new PavilionGridAdapter(this.activity, this.parentAdapter, this, grid);
		final int pageSize = 10;
		int for1 = position * pageSize;
		int for2 = (position + 1) * pageSize;
		if (for2 > pageBeans.size()) {
			for2 = pageBeans.size();
		}
		adapter.setData(pageBeans.subList(for1, for2));
		grid.setAdapter(adapter);
		// Remove to avoid the case that the view has been added ,
		// Or it might throw IllegalStateException.
		((ViewPager) container).removeView(inflate);
		((ViewPager) container).addView(inflate);
		return inflate;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Highlights the dot at the selected index and resets the others; before setBeans has run,
		// indicators is null and nothing changes.
		if (indicators != null) {
			for (int i = 0; i < indicators.length; i++) {
				if (i != arg0) {
					indicators[i].setBackgroundResource(R.drawable.yx_bg_position_a);
				} else {
					indicators[i].setBackgroundResource(R.drawable.yx_bg_position_b);
				}
			}
			return;
		}
	}
}
