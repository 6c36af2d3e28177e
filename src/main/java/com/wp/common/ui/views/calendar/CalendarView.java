/*
 * Shows a month as a grid of 42 day cells, six rows of seven, inflated once; each cell's click
 * target is tagged with its index. initDayDatas fills the cells from LunarInfoBean's day list and
 * a map of day records keyed by date string. It greys days outside the month and shows a record's
 * count in place of the lunar text. Selection lives in the static lastPosition, shared by all
 * instances, and in the per-instance thisLastPosition. OnItemClick and initSelected move the
 * selection background between cells.
 */
package com.wp.common.ui.views.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wp.common.database.beans.DbAccountCalendarDay;
import com.wp.common.ui.BaseActivity;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarView extends ViewGroup {
	/**
	 * Index of the selected cell, shared by every CalendarView; -1 means none.
	 */
	public static int lastPosition = -1;
	private BaseActivity baseActivity;
	private float bigDP;
	private int dw;
	private int dwLeft;
	private int dwRight;
	private int grayColor;
	private int height;
	private LayoutInflater inflater;
	private int itemH;
	private int itemW;
	private int lunarColor;
	private float smDP;
	private int solarColor;
	private int todayColor;
	private int width;
	/**
	 * Cell this grid last drew as selected, kept so it can be cleared later.
	 */
	int thisLastPosition = -1;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		Resources resources = context.getResources();
		bigDP = resources.getDimension(R.dimen.text_9);
		smDP = resources.getDimension(R.dimen.text_8);
		todayColor = resources.getColor(R.color.today_color);// TODO 尚未使用
		lunarColor = resources.getColor(R.color.text_common);//阴历字体颜色
		solarColor = resources.getColor(R.color.text_common);//阳历字体颜色
		grayColor = resources.getColor(R.color.divider_width);//本月之外字体为灰色

		ViewGroup viewGroup;
		for (int i = 0; i < 42; i++) {
			viewGroup = (ViewGroup) inflater.inflate(R.layout.a_calendar_day, null);
			LinearLayout inV = (LinearLayout) viewGroup.findViewById(R.id.itemContentOut);
			// OnItemClick reads this Integer tag as the cell position, so it must match the child
			// index.
			inV.setTag(i);// 注意该点
			addView(viewGroup);
		}
	}

	/**
	 * 获取当前时间 key：yyyy-MM-dd
	 */
	public String getNowDayKey() {
		// Pads month and day to two digits, so month 3 and day 7 give year + "-03-07". Today is
		// highlighted only when this matches a LunarDayBean day key.
		Calendar cd = Calendar.getInstance();
		int year = cd.get(Calendar.YEAR);
		int month = cd.get(Calendar.MONTH) + 1;
		int day = cd.get(Calendar.DATE);
		String calendarDate = "";
		if (month < 10) {
			calendarDate = calendarDate + "-0" + month;
		}
		else {
			calendarDate = calendarDate + "-" + month;
		}
		calendarDate = year + calendarDate;
		if (day < 10) {
			calendarDate = calendarDate + "-0" + day;
		}
		else {
			calendarDate = calendarDate + "-" + day;
		}
		return calendarDate;
	}

	/**
	 * 刷新数据
	 * 
	 * @param lunarInfoBean
	 */
	public void initDayDatas(BaseActivity baseActivity, LunarInfoBean lunarInfoBean, HashMap<String, DbAccountCalendarDay> mapDays) {
		this.baseActivity = baseActivity;
		int size = getChildCount();
		int firstIndex = lunarInfoBean.getFirstDayWeek();
		int daysOfMonth = lunarInfoBean.getDaysOfMonth();
		ArrayList<LunarDayBean> lunarDays = lunarInfoBean.getLunarDays();
		DbAccountCalendarDay dayData;
		String nowDayKey = getNowDayKey();
		for (int i = 0; i < size; i++) {
			View viewChild = getChildAt(i);
			LinearLayout inV = (LinearLayout) viewChild.findViewById(R.id.itemContentOut);
			LinearLayout itemC = (LinearLayout) viewChild.findViewById(R.id.itemContent);
			TextView solar = (TextView) viewChild.findViewById(R.id.solarInfo);
			TextView lunar = (TextView) viewChild.findViewById(R.id.lunarInfo);
			if (lunarDays != null && lunarDays.size() > i) {
				// Each refresh gives a cell a new listener that carries that day's record, or null
				// if the day has none.
				OnItemClick onItemClick = new OnItemClick(this);
				inV.setOnClickListener(onItemClick);
				LunarDayBean day = lunarDays.get(i);
				String dayKey = day.getDayKey();
				solar.setText(day.getDaySolar() + "");
				View contentA = viewChild.findViewById(R.id.itemContentA);
				// Draws the shared selection. It also updates thisLastPosition so a later click
				// here clears the right cell.
				if (i == lastPosition) {
					contentA.setBackgroundResource(R.drawable.calendar_select_bg);
					lastPosition = i;
					thisLastPosition = i;// 重新创建成选中数据
				}
				else {
					contentA.setBackgroundColor(Color.TRANSPARENT);
				}
				if (nowDayKey.equals(dayKey)) {
					itemC.setBackgroundResource(R.drawable.calendar_today_bg);
				}
				else {
					itemC.setBackgroundColor(Color.TRANSPARENT);// 重绘是所有背景出事 回
																// TRANSPARENT
				}
				dayData = null;
				if (mapDays != null)
					dayData = mapDays.get(dayKey);// 有可能数据库未重建完成
				if (dayData != null) {
					dayData.setKey(dayKey);// 主动赋值key不截取的保证key准确
				}
				onItemClick.setDayData(dayData);
				// firstIndex is the cell of the month's first day. With firstIndex 3 and 30 days,
				// only cells 3 to 32 belong to this month and the rest are greyed.
				if (i < firstIndex || i >= (firstIndex + daysOfMonth)) {
					solar.setTextColor(grayColor);
					lunar.setText(day.getDayLunarShow());
					lunar.setBackgroundColor(Color.TRANSPARENT);
					lunar.setTextColor(grayColor);
					lunar.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigDP);
				}
				else {// 出去第一行，是日历
					solar.setTextColor(solarColor);
					if (dayData != null) {
						lunar.setText(dayData.getNum() + "");
						lunar.setBackgroundResource(R.drawable.calendar_red);
						lunar.setTextColor(Color.WHITE);// TODO 重绘时会被设
						lunar.setTextSize(TypedValue.COMPLEX_UNIT_PX, smDP);
					}
					else {
						lunar.setText(day.getDayLunarShow());
						lunar.setBackgroundColor(Color.TRANSPARENT);
						lunar.setTextColor(lunarColor);
						lunar.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigDP);
					}
				}
			}
			else {
				solar.setText("");
				lunar.setText("");
			}
		}
	}

	/**
	 * 处理 选中的子项
	 */
	public void initSelected() {
		// Applies the shared selection to this grid, then clears this grid's earlier selection if
		// it differs.
		if (lastPosition != -1) {
			View view2 = getChildAt(lastPosition);
			View contentA = view2.findViewById(R.id.itemContentA);
			contentA.setBackgroundResource(R.drawable.calendar_select_bg);
		}
		if (thisLastPosition != -1 && thisLastPosition != lastPosition) {
			View view1 = getChildAt(thisLastPosition);
			View contentA = view1.findViewById(R.id.itemContentA);
			contentA.setBackgroundColor(Color.TRANSPARENT);
		}
		thisLastPosition = lastPosition;
	}

	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		View view;
		int columnIndex, rowIndex, itemLeft, itemTop;
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			view = getChildAt(i);
			// i / 7 gives the grid row and i % 7 the column, so cell 9 is in row 1, column 2.
			columnIndex = i / 7;
			rowIndex = i % 7;
			itemLeft = dwLeft + rowIndex * itemW;
			itemTop = columnIndex * itemH;
			view.measure(MeasureSpec.makeMeasureSpec(itemW, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemH, MeasureSpec.EXACTLY));
			view.layout(itemLeft, itemTop, itemLeft + view.getMeasuredWidth(), itemTop + view.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		if (height > 0 && width > 0) {
			// Spare width is split around the grid: width 1000 gives itemW 142 and 6 spare pixels,
			// 3 of them on the left. Height is cut to six whole rows.
			itemW = width / 7;
			itemH = height / 6;// TODO 取6代替头部高度
			height = itemH * 6;
			dw = width - itemW * 7;
			dwLeft = dw / 2;
			dwRight = dw - dwLeft;
			setMeasuredDimension(width, height);
		}
	}
}
