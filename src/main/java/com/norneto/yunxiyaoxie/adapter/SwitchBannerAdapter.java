/*
 * Nothing shows until getBeans runs, because pageBeans starts empty and getCount is then 0.
 * getBeans reads the cached pavilion JSON through NormalDbManager, parses it with
 * SwitchListTypeToken, rebuilds the indicator buttons and calls notifyDataSetChanged. The pager
 * then calls instantiateItem, which slices pageBeans into pages of PAGE_SIZE cells. The adapter is
 * also the pager's page-change listener, so onPageSelected recolours the dots.
 */
package com.norneto.yunxiyaoxie.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wp.common.database.beans.YXPavilion;
import com.wp.common.database.logics.NormalDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pavilion switch pager of the home header: the cached 106 pavilions, four per page, with one
 * indicator dot per page. Each cell carries its pavilion as the tag of its item1 view, which gets
 * the given click listener.
 */
public class SwitchBannerAdapter extends PagerAdapter implements OnPageChangeListener {

	/**
	 * Besides counting cells per page, this is each page's weight sum. Each cell therefore takes a
	 * quarter of the width even on a short last page.
	 */
	private static final int PAGE_SIZE = 4;

	private List<BaseResponseBean> pageBeans = new ArrayList<BaseResponseBean>();

	/**
	 * Holds one dot per page and is rebuilt by getBeans. It is null until then, which
	 * onPageSelected checks before using it.
	 */
	private Button[] indicators = null;
	private BaseActivity activity;
	private int indicatorSize;
	private int indicatorMargin;
	private LinearLayout indicatorLayout;
	private ViewPager viewPager;
	private View.OnClickListener clickListener;
	private LayoutInflater inflater;
	private SyncBitmap imageLoader;

	private NormalDbManager normalDb;

	private String interfaceKey;

	public SwitchBannerAdapter(BaseActivity activity, ViewPager viewPager, LinearLayout indicatorLayout,
			View.OnClickListener clickListener) {
		this.activity = activity;
		this.viewPager = viewPager;
		this.indicatorLayout = indicatorLayout;
		this.clickListener = clickListener;
		// The key HomeDataCallBack stores the 106 pavilionsList under.
		interfaceKey = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_PAVILION_SWITCH, null);
		normalDb = NormalDbManager.instance(activity);
		imageLoader = SyncBitmap.create(activity);
		inflater = LayoutInflater.from(activity);
		// The pager keeps a single listener of this kind, so this call replaces any listener set
		// earlier.
		viewPager.setOnPageChangeListener(this);
		indicatorSize = (int) activity.getResources().getDimension(R.dimen.pager_position_width);
		// A dot is spaced by a third of its size on each side: a 12 px dot gets 4 px margins left
		// and right.
		indicatorMargin = indicatorSize / 3;
	}

	/**
	 * Re-reads the cached pavilions, rebuilds the pages and dots, and returns the pavilions.
	 */
	public List<BaseResponseBean> getBeans() {
		String data = normalDb.querySimpleData(interfaceKey);
		// Replaces pageBeans wholesale. Every element is later cast to YXPavilion in
		// instantiateItem.
		pageBeans = YXPavilion.gsonToBeans(new SwitchListTypeToken(this).getType(), data, null);
		indicators = new Button[getCount()];
		indicatorLayout.removeAllViews();
		// Keeps the lit dot in range when the data has shrunk. If the pager was on page 3 and
		// there are now 2 pages, dot 1 is lit. With no pages, current is -1 and no dot is lit.
		int current = Math.min(viewPager.getCurrentItem(), indicators.length - 1);
		for (int i = 0; i < indicators.length; i++) {
			Button button = new Button(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
			params.rightMargin = indicatorMargin;
			params.leftMargin = indicatorMargin;
			button.setLayoutParams(params);
			button.setBackgroundResource(i == current ? R.drawable.yx_bg_position_b : R.drawable.yx_bg_position_a);
			indicators[i] = button;
			indicatorLayout.addView(button);
		}
		// Together with getItemPosition returning POSITION_NONE, this drops every existing page
		// and rebuilds it from the new data.
		notifyDataSetChanged();
		return pageBeans;
	}

	@Override
	public int getCount() {
		// Pages round up: 9 pavilions make 3 pages of 4, 4 and 1.
		return (pageBeans.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	/**
	 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		LinearLayout page = new LinearLayout(activity);
		page.setWeightSum(PAGE_SIZE);
		// The last page stops at the end of the list. With 9 pavilions, page 2 starts at index 8
		// and end is min(12, 9) = 9, so it holds one cell.
		int end = Math.min((position + 1) * PAGE_SIZE, pageBeans.size());
		for (int i = position * PAGE_SIZE; i < end; i++) {
			YXPavilion item = (YXPavilion) pageBeans.get(i);
			View cell = inflater.inflate(R.layout.yx_item_equipmentgrid, null);
			((TextView) cell.findViewById(R.id.text0)).setText(item.getPavilionName());
			imageLoader.display((TextView) cell.findViewById(R.id.pavilionImg), item.getPavilionImgUrl(), true);
			View itemView = cell.findViewById(R.id.item1);
			// One listener serves every cell, so this tag is the only per-cell data that reaches
			// it along with the view.
			itemView.setTag(item);
			itemView.setOnClickListener(clickListener);
			page.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		((ViewPager) container).addView(page);
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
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
	public void onPageSelected(int position) {
		if (indicators != null) {
			for (int i = 0; i < indicators.length; i++) {
				// The page position equals the dot index, so exactly one dot gets the selected
				// background.
				indicators[i].setBackgroundResource(i == position ? R.drawable.yx_bg_position_b : R.drawable.yx_bg_position_a);
			}
		}
	}
}
