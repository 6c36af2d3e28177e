/*
 * Holds one grid cell and never changes after construction: the yyyy-MM-dd key, the Gregorian day
 * of the month and the lunar text. Its constructor is package-private, so only calendar-package
 * code builds cells.
 */
package com.wp.common.ui.views.calendar;

/**
 * One cell of the month grid: the Gregorian date and its lunar text.
 */
public class LunarDayBean {
	private String dayKey;
	private int daySolar;
	private String dayLunarShow;

	LunarDayBean(String dayKey, int daySolar, String dayLunarShow) {
		this.dayKey = dayKey;
		this.daySolar = daySolar;
		this.dayLunarShow = dayLunarShow;
	}

	/** yyyy-MM-dd, zero-padded. */
	public String getDayKey() {
		return dayKey;
	}

	public int getDaySolar() {
		return daySolar;
	}

	/** Lunar day (初一 … 三十), or the lunar month's name on its first day. */
	public String getDayLunarShow() {
		return dayLunarShow;
	}
}
