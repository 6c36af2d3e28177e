/*
 * A vertical wheel picker for one date or time field, five items tall, built from seven reused
 * rows; the middle visible row holds the selected value. onMove shifts the rows as the finger
 * drags. When a row leaves the view, it is moved to the other end and renumbered from its new
 * neighbour. Except in year mode, rows outside lowest()..limit are hidden and listed. A day picker
 * linked to month and year pickers works out the month length again and relabels its rows through
 * fresh.
 */
package com.wp.common.ui.views.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneto.yunxiyaoxie.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarSelectView extends ViewGroup {
	public final static int TYPE_DAY = 2;
	public final static int TYPE_HOUR = 3;
	public final static int TYPE_MINUTE = 4;
	public final static int TYPE_MONTH = 0;
	public final static int TYPE_YEAR = 1;
	private int day;
	private int halfItemH;
	private int height;
	private int hour;
	private LayoutInflater inflater;
	private int itemH;
	private int itemW;
	private int midH;
	private int minute;
	private int month;
	/**
	 * Default mode until setSelectType runs. In year mode out-of-range rows are never hidden.
	 */
	private int selectType = TYPE_YEAR;
	/**
	 * Rows with a value above limit or below the lowest value are hidden, except in year mode.
	 */
	int limit = 12;// 月最大12，日最大31
	float downY = 0;
	/**
	 * Pixel base added to each drag distance. Each reused row moves it by one itemH. A drag of two
	 * whole items leaves it at -2*itemH, and ACTION_UP adds 2*itemH back, returning it to 0.
	 */
	private int allDy = 0;
	/**
	 * Hidden rows at the top and bottom ends of the range. onMove stops reusing rows toward an end
	 * once three are listed there.
	 */
	private ArrayList<View> invisibleUps = new ArrayList<View>();
	private ArrayList<View> invisibleDowns = new ArrayList<View>();
	private Holder holderSelected = null;
	private int year;
	private int width;
	/**
	 * Linked pickers. A day picker reads year and month from the first two, and those pickers
	 * refresh selectDay on each move.
	 */
	private CalendarSelectView selectMonth;
	private CalendarSelectView selectYear;
	private CalendarSelectView selectDay;

	public CalendarSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalendarSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * One row's views and its number, stored as the row's tag so onMove can renumber reused rows.
	 */
	private class Holder {
		public LinearLayout calendarSelect;
		public int data;
		public TextView dataSelect;
		public TextView infoSelect;
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		// 默认当前日期
		Calendar cd = Calendar.getInstance();
		// Starts at the current date and time. Calendar.MONTH counts from zero, hence the +1.
		int year = cd.get(Calendar.YEAR);
		setYear(year);
		int month = cd.get(Calendar.MONTH) + 1;
		setMonth(month);
		int day = cd.get(Calendar.DATE);
		setDay(day);
		int hour = cd.get(Calendar.HOUR_OF_DAY);
		setHour(hour);
		int minute = cd.get(Calendar.MINUTE);
		setMinute(minute);
	}

	/**
	 * Lays out row index (0 to 6) with value index - 3 + current, so row 3 shows the current
	 * value. With top = (index - 1) * itemH, row 0 sits one item above the view. With itemH 100,
	 * row 3 has top 200 = midH, so that row is highlighted and kept as holderSelected.
	 */
	private void initInfo(int index, Holder holder, ViewGroup viewGroup) {
		holder.calendarSelect.setVisibility(VISIBLE);// 先显示，可能之后有隐藏
		if (selectType == TYPE_MONTH) {
			holder.data = index - 3 + getMonth();
			holder.infoSelect.setText("月");// TODO 为了 刷新时更新month
		}
		else if (selectType == TYPE_DAY) {
			holder.data = index - 3 + getDay();
			holder.infoSelect.setText("日");
		}
		else if (selectType == TYPE_YEAR) {
			holder.data = index - 3 + getYear();
			holder.infoSelect.setText("年");
		}
		else if (selectType == TYPE_HOUR) {
			holder.data = index - 3 + getHour();
			holder.infoSelect.setText("时");
		}
		else if (selectType == TYPE_MINUTE) {
			holder.data = index - 3 + getMinute();
			holder.infoSelect.setText("分");
		}
		int top = (index - 1) * itemH;
		holder.dataSelect.setText(holder.data + "");
		if (Math.abs(top - midH) < halfItemH) {
			holder.infoSelect.setVisibility(VISIBLE);
			holder.dataSelect.setTextColor(Color.BLACK);
			holder.calendarSelect.setBackgroundColor(Color.WHITE);
			holderSelected = holder;
		}
		else {
			holder.infoSelect.setVisibility(GONE);
			holder.dataSelect.setTextColor(Color.GRAY);
			holder.calendarSelect.setBackgroundColor(Color.TRANSPARENT);
		}
		viewGroup.measure(MeasureSpec.makeMeasureSpec(itemW, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(itemH, MeasureSpec.EXACTLY));
		viewGroup.layout(0, top, viewGroup.getMeasuredWidth(), top + viewGroup.getMeasuredHeight());
		// 处理 日 超过最大时 隐藏控件 保留控制
		if (holder.data > limit) {
			// Above limit, year mode keeps the row visible. Other modes make it INVISIBLE, which
			// keeps its height so the spacing holds, and record it.
			if (selectType == TYPE_YEAR) {// 年为循环，反之
				holder.calendarSelect.setVisibility(VISIBLE);
				invisibleUps.remove(holder.calendarSelect);// TODO 影响隐藏宽度
															// （一般只差月和日）
			}
			else {
				holder.calendarSelect.setVisibility(INVISIBLE);// TODO
																// INVISIBLE是有高度的
																// GONE是直接空
				invisibleDowns.add(holder.calendarSelect);
			}
		}
		else if (holder.data < lowest()) {
			if (selectType == TYPE_YEAR) {// 年为循环，反之
				holder.calendarSelect.setVisibility(VISIBLE);
				invisibleDowns.remove(holder.calendarSelect);
			}
			else {
				holder.calendarSelect.setVisibility(INVISIBLE);
				invisibleUps.add(holder.calendarSelect);
			}
		}
	}

	/**
	 * 本控件最大时分秒只能被本控件计算 不能由外控件计算
	 * 
	 * @return 最大数据 是否有变化
	 */
	private boolean initLimit() {
		// Acts only when both month and year pickers are linked. It reads their values, parses
		// them as yyyyMM with the month padded to two digits, and takes that month's real day
		// count. If parsing fails, cd keeps the current time, so the current month's length is
		// used. Returns true when limit changed or day was at or above the old limit.
		boolean hasFresh = false;
		if (selectMonth != null && selectYear != null) {
			year = selectYear.getYear();
			month = selectMonth.getMonth();
			// 获取month最大值
			Calendar cd = new GregorianCalendar();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
			String head = "";
			if (month < 10)
				head = "0";
			String date = year + head + month;
			try {
				cd.setTime(formatter.parse(date));
			}
			catch (ParseException e) {
				e.printStackTrace();
			}
			int limitRe = cd.getActualMaximum(Calendar.DAY_OF_MONTH);
			hasFresh = limitRe != limit;
			if (day >= limit) {// 要选的数据不小于原最大值
				hasFresh = true;
			}
			limit = limitRe;
		}
		return hasFresh;
	}

	private void onMove(int dy) {
		// Refreshes the limit and the linked day picker first, so dragging year or month updates
		// the day column live.
		initLimit();

		if (selectDay != null)
			selectDay.fresh();

		int size = getChildCount();
		int offset = allDy + dy;
		// Dragging down more than half an item moves the bottom row to the top, with the first
		// row's value minus one. allDy then drops by itemH: with itemH 100, an offset of 130
		// becomes 30 after one move.
		if (offset > halfItemH) {
			while (offset > halfItemH) {
				// With three rows already hidden at the top, allDy and offset reset to 0 and the
				// rows settle at rest.
				if (invisibleUps.size() < 3) {
					ViewGroup first1 = (ViewGroup) getChildAt(size - 1);
					ViewGroup first2 = (ViewGroup) getChildAt(0);
					Holder holder1 = (Holder) first1.getTag();
					Holder holder2 = (Holder) first2.getTag();
					holder1.data = holder2.data - 1;
					holder1.dataSelect.setText(holder1.data + "");
					removeView(first1);
					addView(first1, 0);
					if (holder1.data < lowest()) {// TODO 没增加判断 设置正常 显示控件
						holder1.calendarSelect.setVisibility(INVISIBLE);
						invisibleUps.add(holder1.calendarSelect);
					}
					else {
						holder1.calendarSelect.setVisibility(VISIBLE);
						invisibleDowns.remove(holder1.calendarSelect);
					}
					allDy = allDy - itemH;
					offset = allDy + dy;
				}
				else {
					allDy = 0;
					offset = 0;// 跳出循环体
				}
			}
		}
		else if (offset < -halfItemH) {
			// Mirror case for dragging up. The top row moves to the bottom as the last row's value
			// plus one and is hidden when out of range, except in year mode.
			while (offset < -halfItemH) {
				if (invisibleDowns.size() < 3) {
					ViewGroup first1 = (ViewGroup) getChildAt(size - 1);
					ViewGroup first2 = (ViewGroup) getChildAt(0);
					Holder holder1 = (Holder) first1.getTag();
					Holder holder2 = (Holder) first2.getTag();
					holder2.data = holder1.data + 1;
					holder2.dataSelect.setText(holder2.data + "");
					removeView(first2);
					addView(first2, size - 1);// 显示位置为size-1
					if ((holder2.data > limit || holder2.data < lowest()) && selectType != TYPE_YEAR) {
						holder2.calendarSelect.setVisibility(INVISIBLE);
						invisibleDowns.add(holder2.calendarSelect);
					}
					else {
						holder2.calendarSelect.setVisibility(VISIBLE);
						invisibleUps.remove(holder2.calendarSelect);
					}
					allDy = allDy + itemH;
					offset = allDy + dy;
				}
				else {
					allDy = 0;
					offset = 0;// 跳出循环体
				}
			}
		}
		// Lays out every row shifted by offset. The row whose top is within half an item of midH
		// is highlighted, and its value is written to the field for the current mode.
		for (int i = 0; i < size; i++) {
			ViewGroup viewGroup = (ViewGroup) getChildAt(i);
			Holder holder = (Holder) viewGroup.getTag();
			int top = (i - 1) * itemH + offset;
			if (Math.abs(top - midH) < halfItemH) {
				holder.infoSelect.setVisibility(VISIBLE);
				holder.dataSelect.setTextColor(Color.BLACK);
				holder.calendarSelect.setBackgroundColor(Color.WHITE);
				holderSelected = holder;
				if (selectType == TYPE_MONTH)
					setMonth(holder.data);
				else if (selectType == TYPE_DAY)
					setDay(holder.data);
				else if (selectType == TYPE_HOUR)
					setHour(holder.data);
				else if (selectType == TYPE_MINUTE)
					setMinute(holder.data);
				else if (selectType == TYPE_YEAR)
					setYear(holder.data);
			}
			else {
				holder.infoSelect.setVisibility(GONE);
				holder.dataSelect.setTextColor(Color.GRAY);
				holder.calendarSelect.setBackgroundColor(Color.TRANSPARENT);
			}
			viewGroup.measure(MeasureSpec.makeMeasureSpec(itemW, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemH, MeasureSpec.EXACTLY));
			viewGroup.layout(0, top, viewGroup.getMeasuredWidth(), top + viewGroup.getMeasuredHeight());
		}
	}

	/**
	 * 更新此控件
	 */
	public void fresh() {
		// Returns early unless initLimit reports a change. It then clamps day to the new month
		// length, clears both hidden lists and relabels the seven rows around day.
		if (selectMonth != null && selectYear != null) {
			boolean hasFresh = initLimit();// 更新limit
			if (!hasFresh)// 不需更新
				return;

			if (day >= limit) {//TODO 滑动其他控件 影响该控件
				setDay(limit);
			}
			invisibleUps.clear();
			invisibleDowns.clear();
			Holder holder;
			for (int i = 0; i < 7; i++) {
				holder = new Holder();
				ViewGroup viewGroup = (ViewGroup) getChildAt(i);
				if (viewGroup != null) {
					Object tagr = viewGroup.getTag();
					if (tagr != null) {
						holder = (Holder) tagr;
						initInfo(i, holder, viewGroup);
					}
				}
			}
		}
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getMonth() {
		return month;
	}

	public CalendarSelectView getSelectDay() {
		return selectDay;
	}

	public CalendarSelectView getSelectMonth() {
		return selectMonth;
	}

	public int getSelectType() {
		return selectType;
	}

	public CalendarSelectView getSelectYear() {
		return selectYear;
	}

	public int getYear() {
		return year;
	}

	/**
	 * Smallest valid value: 0 for hour and minute, 1 otherwise.
	 */
	private int lowest() {
		return (selectType == TYPE_HOUR || selectType == TYPE_MINUTE) ? 0 : 1;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows are built only at the first layout, after onMeasure has set itemH. After that, only
		// initInfo and onMove place the rows.
		if (getChildCount() <= 0) {
			Holder holder;
			for (int i = 0; i < 7; i++) {
				holder = new Holder();
				ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.a_calendar_select, null);
				holder.calendarSelect = (LinearLayout) viewGroup.findViewById(R.id.calendarSelect);
				holder.dataSelect = (TextView) viewGroup.findViewById(R.id.dataSelect);
				holder.infoSelect = (TextView) viewGroup.findViewById(R.id.infoSelect);
				holder.infoSelect.setTextColor(Color.BLACK);
				viewGroup.setTag(holder);
				addView(viewGroup);
				initInfo(i, holder, viewGroup);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// Height is cut to five whole items: 503px gives itemH 100, height 500, midH 200 and
		// halfItemH 50.
		if (height > 0 && width > 0) {
			itemW = width;
			itemH = height / 5;
			height = itemH * 5;
			midH = itemH * 2;
			halfItemH = itemH / 2;
			setMeasuredDimension(width, height);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {// 必须复写onTouchEvent
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();// getY()为相对父layout的相对值
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (event.getRawY() - downY);// getMoveDY
			onMove(dy);
			break;
		case MotionEvent.ACTION_UP:
			int dyUp = (int) (event.getRawY() - downY);// getMoveDY
			// Snaps the release to whole items, rounding past half an item. With itemH 100, dyUp
			// 260 becomes 3 items (dyEnd 300), and -260 becomes -3 items.
			int indexMove = dyUp / itemH;
			int mod = dyUp % itemH;
			if (mod > halfItemH) {
				indexMove++;
			}
			else if (mod < -halfItemH) {
				indexMove--;
			}
			int dyEnd = indexMove * itemH;
			onMove(dyEnd);
			allDy = allDy + dyEnd;
			downY = 0;
			break;
		}
		return true;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	/**
	 * 设置 day 影响的控件
	 * 
	 * @param selectDay
	 */
	public void setSelectDay(CalendarSelectView selectDay) {
		this.selectDay = selectDay;
	}

	/**
	 * 设置 date 影响的控件
	 * 
	 * @param selectMonth
	 */
	public void setSelectMonth(CalendarSelectView selectMonth) {
		this.selectMonth = selectMonth;
	}

	/**
	 * 
	 * @param selectType
	 *            TYPE_HOUR || TYPE_MINUTE || TYPE_MONTH
	 */
	public void setSelectType(int selectType) {
		// Call after setSelectMonth and setSelectYear. initLimit takes the day limit from those
		// pickers, and this view registers as their selectDay. Hour, minute and month get fixed
		// limits of 23, 59 and 12.
		initLimit();// TODO 优化
		if (selectMonth != null && selectYear != null) {// 天下 年月 均可影响日
			selectMonth.setSelectDay(this);// TODO 处理时间为天时，修改日期YEAR,MONTH
											// 不优 效率低
			selectYear.setSelectDay(this);
		}
		switch (selectType) {
		case TYPE_DAY:
			// limit已算出
			break;
		case TYPE_HOUR:
			limit = 23;
			break;
		case TYPE_MINUTE:
			limit = 59;
			break;
		case TYPE_MONTH:
			limit = 12;
			break;
		case TYPE_YEAR:
			// limit已算出
			break;
		}
		this.selectType = selectType;
	}

	/**
	 * 设置 month 影响的控件
	 * 
	 * @param selectYear
	 */
	public void setSelectYear(CalendarSelectView selectYear) {
		this.selectYear = selectYear;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
