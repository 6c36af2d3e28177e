/*
 * Click listener for one CalendarView cell that holds that day's record and moves the selection
 * background to the clicked cell. It highlights the clicked cell. It then clears the cells at the
 * shared lastPosition and the view's thisLastPosition when they differ from the click. Finally it
 * stores the click in both.
 */
package com.wp.common.ui.views.calendar;

import android.graphics.Color;
import android.view.View;

import com.wp.common.database.beans.DbAccountCalendarDay;
import com.norneto.yunxiyaoxie.R;

class OnItemClick implements View.OnClickListener {
	private DbAccountCalendarDay dayData;
	final CalendarView calendarView;

	OnItemClick(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	public DbAccountCalendarDay getDayData() {
		return dayData;
	}

	/**
	 * viewA must be a cell's itemContentOut, whose Integer tag is its child index in calendarView.
	 */
	@Override
	public void onClick(View viewA) {
		// 赋值选中项
		int position = (Integer) viewA.getTag();
		View contentA = viewA.findViewById(R.id.itemContentA);
		contentA.setBackgroundResource(R.drawable.calendar_select_bg);
		if (CalendarView.lastPosition != -1) {
			if (position != CalendarView.lastPosition) {
				View view2 = calendarView.getChildAt(CalendarView.lastPosition);
				View contentA2 = view2.findViewById(R.id.itemContentA);
				contentA2.setBackgroundColor(Color.TRANSPARENT);
			}// 解决父布局背景叠加 不为TRANSPARENT
		}
		if (calendarView.thisLastPosition != -1) {
			if (position != calendarView.thisLastPosition) {
				View view1 = calendarView.getChildAt(calendarView.thisLastPosition);
				View contentA1 = view1.findViewById(R.id.itemContentA);
				contentA1.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		CalendarView.lastPosition = position;
		calendarView.thisLastPosition = position;
	}

	public void setDayData(DbAccountCalendarDay dayData) {
		this.dayData = dayData;
	}
}
