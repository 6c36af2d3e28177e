/*
 * Carries one month between its page and LunarManager. The caller sets the year, the month and the
 * holder. getCalendar then fills firstDayWeek, daysOfMonth and lunarDays through the
 * package-private fields, which have no setters. The holder ties the bean to the views of its
 * page.
 */
package com.wp.common.ui.views.calendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One Gregorian month for the grid: the year and month (1-12) are set by the pager, the rest is
 * filled by LunarManager.getCalendar.
 */
public class LunarInfoBean {
	private int yearSolar;
	private int monthSolar;
	private CalendarHolder holder;
	/** Cell of day 1 in the 42-cell grid (weeks start on Sunday). */
	int firstDayWeek;
	int daysOfMonth;
	/** 42 cells, with the neighbouring months' days before and after this month's. */
	ArrayList<LunarDayBean> lunarDays;

	public int getYearSolar() {
		return yearSolar;
	}

	public void setYearSolar(int yearSolar) {
		this.yearSolar = yearSolar;
	}

	public int getMonthSolar() {
		return monthSolar;
	}

	public void setMonthSolar(int monthSolar) {
		this.monthSolar = monthSolar;
	}

	public CalendarHolder getHolder() {
		return holder;
	}

	public void setHolder(CalendarHolder holder) {
		this.holder = holder;
	}

	/** Whether this is the current month. */
	public boolean getThisMonth() {
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to compare with the 1-12 month; the date is
		// read again on every call.
		return now.get(Calendar.YEAR) == yearSolar && now.get(Calendar.MONTH) + 1 == monthSolar;
	}

	public int getFirstDayWeek() {
		return firstDayWeek;
	}

	public int getDaysOfMonth() {
		return daysOfMonth;
	}

	public ArrayList<LunarDayBean> getLunarDays() {
		return lunarDays;
	}
}
