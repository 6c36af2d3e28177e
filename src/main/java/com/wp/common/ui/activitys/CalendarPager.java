/*
 * Supplies an effectively endless ViewPager of month pages. Each position is mapped to a year and
 * month by its distance from initPosition, whose month is held in the lunarInfoBean field. Page
 * views are recycled: destroyItem queues a removed view and instantiateItem reuses it. Each view
 * keeps its LunarInfoBean, with its CalendarHolder, as the view tag, and viewsMap holds the live
 * views by position. No page is built until setMonthFresh sets isShow, re-anchors initPosition at
 * the current item and forces every page to be rebuilt.
 */
package com.wp.common.ui.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.wp.common.ui.views.calendar.CalendarHolder;
import com.wp.common.ui.views.calendar.CalendarView;
import com.wp.common.ui.views.calendar.LunarInfoBean;
import com.wp.common.ui.views.calendar.LunarManager;
import com.norneto.yunxiyaoxie.R;

import java.util.LinkedList;
import java.util.Queue;

class CalendarPager extends PagerAdapter implements ViewPager.OnPageChangeListener {
	final CalendarActivity calendarActivity;
	private ViewPager viewPager;
	private Queue<View> viewsQueue = new LinkedList<View>();
	private SparseArray<View> viewsMap = new SparseArray<View>();
	/**
	 * Until this is true, instantiateItem returns null and adds nothing.
	 */
	private boolean isShow = false;
	private String format1 = "%1$d月%2$s回款总计（元）";
	private String format2 = "%1$d月已收（元）";
	private LunarInfoBean lunarInfoBean;

	private LunarInfoBean getLunarInfoBean(int position) {
		View view = viewsMap.get(position);
		if (view != null) {
			Object tag = view.getTag();
			if (tag != null) {
				return (LunarInfoBean) tag;
			}
		}
		return null;
	}

	public CalendarPager(CalendarActivity calendarActivity, ViewPager viewPager) {
		super();
		this.calendarActivity = calendarActivity;
		this.viewPager = viewPager;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		View view = viewsMap.get(position);
		((ViewPager) container).removeView(view);
		viewsQueue.offer(view);
		viewsMap.remove(position);
	}

	@Override
	public int getCount() {
		// With this count the pager can be swiped far in either direction from its middle starting
		// position.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Makes notifyDataSetChanged destroy and recreate every page, which setMonthFresh relies
		// on.
		return POSITION_NONE;
	}

	/**
	 * Integer.MAX_VALUE / 2 is 1073741823; setMonthFresh replaces it with the current item.
	 */
	private int initPosition = Integer.MAX_VALUE / 2;
	private LunarManager lunarManager = new LunarManager();

	@Override
	public Object instantiateItem(View container, int position) {
		int currentItem = viewPager.getCurrentItem();
		View view = null;
		if (isShow) {
			int[] yearMonth = getYearMonth(position);
			int year = yearMonth[0];
			int month = yearMonth[1];
			view = viewsQueue.poll();

			CalendarHolder holder;
			LunarInfoBean lunarInfoBean;
			if (view == null) {
				view = calendarActivity.inflater.inflate(R.layout.item_accout_calendar, null);
								
				CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendarView);
				holder = new CalendarHolder();
				holder.calendarView = calendarView;
				
				lunarInfoBean = new LunarInfoBean();
				lunarInfoBean.setYearSolar(year);
				lunarInfoBean.setMonthSolar(month);
				lunarInfoBean.setHolder(holder);
				
				view.setTag(lunarInfoBean);
			} else {
				lunarInfoBean = (LunarInfoBean) view.getTag();
				holder = lunarInfoBean.getHolder();
				lunarInfoBean.setYearSolar(year);
				lunarInfoBean.setMonthSolar(month);
			}

			viewsMap.put(position, view);
			lunarInfoBean = lunarManager.getCalendar(holder.calendarView, lunarInfoBean);
			lunarInfoBean.getThisMonth();
			if (currentItem == position) {
				String.format(format1, month, "");
				String.format(format2, month);
			}

			holder.calendarView.initDayDatas(calendarActivity, lunarInfoBean,null);
			((ViewPager) container).addView(view);
		}
		return view;
	}

	/**
	 * Here yearMonth holds the base month and month holds the base year. Example with base month
	 * 11 of year Y: offset +1 gives yearCha 1 and remainder 0, which becomes month 12 of Y, while
	 * offset +2 gives month 1 of Y+1. With base month 3, offset -3 gives yearCha -1 and remainder
	 * 0, which becomes month 12 of Y-1. The lunarInfoBean field must be set before this is called.
	 */
	private int[] getYearMonth(int position) {
		int[] result = new int[2];
		int cha = (position - initPosition);// offset
		int yearMonth = lunarInfoBean.getMonthSolar();
		int month = lunarInfoBean.getYearSolar();
		int yearCha = cha < 0 ? -((12 - yearMonth - cha) / 12) : ((yearMonth + cha) / 12);
		
		int mm = cha % 12;
		int yyyy = month + yearCha;
		int my = yearMonth + mm;
		my = my < 0 ? my + 12 : my;
		int result1 = my % 12;
		if(result1==0){
			if(cha < 0){
				result1=12;
			}else{
				yyyy--;
				result1=12;
			}
		}
		result[0]=yyyy;
		result[1]=result1;
		return result;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int[] yearMonth = getYearMonth(position);
		calendarActivity.setYearMonth((yearMonth[0])+"", yearMonth[1]+"");
		View view = viewsMap.get(position);
		if(view!=null){
			LunarInfoBean lunarInfoBean = (LunarInfoBean) view.getTag();
			int month = lunarInfoBean.getMonthSolar();
			CalendarHolder holder = lunarInfoBean.getHolder();
			holder.calendarView.initSelected();
			lunarInfoBean.getThisMonth();
			String.format(format1, month, "");
			String.format(format2, month);
		}
		
	}
	
	/**
	 * Changes the base month and the labels only; the pager position and its pages stay as they
	 * are.
	 */
	public void setMonthOnly(int year, int month) {
		lunarInfoBean = new LunarInfoBean();
		lunarInfoBean.setYearSolar(year);
		lunarInfoBean.setMonthSolar(month);
		calendarActivity.setYearMonth((year)+"", month+"");
	}

	public void setMonth(int year, int month) {
		lunarInfoBean = new LunarInfoBean();
		lunarInfoBean.setYearSolar(year);
		lunarInfoBean.setMonthSolar(month);
		//先设置日历到中间位置
		calendarActivity.setYearMonth((year)+"", month+"");
		viewPager.setCurrentItem(initPosition);
	}

	public void setMonthFresh(int year, int month) {
		// The current item becomes the new anchor, so it maps to the given month at offset 0 and
		// its neighbours map to the months around it.
		calendarActivity.setYearMonth((year)+"", month+"");
		isShow = true;
		lunarInfoBean = new LunarInfoBean();
		lunarInfoBean.setYearSolar(year);
		lunarInfoBean.setMonthSolar(month);
		initPosition = viewPager.getCurrentItem();
		viewPager.setCurrentItem(initPosition);
		notifyDataSetChanged();
	}
	public void setMidItem(){
		viewPager.setCurrentItem(initPosition);
	}
}
