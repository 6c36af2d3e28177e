/*
 * Turns a Gregorian month into the 42 cells of a Sunday-first grid and labels each cell with its
 * Chinese lunar date. getCalendar walks the cells with a GregorianCalendar. getLunarShow turns
 * each date into a day count from the table's first day through epochDay. It then subtracts whole
 * lunar years and months, whose lengths yearDays, monthDays and leapDays read from LUNAR_INFO,
 * until the count falls inside one month. All state is static and constant, so calls need no
 * order.
 */
package com.wp.common.ui.views.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Gregorian month grid with Chinese lunar dates, for 1900-01-31 (lunar 1900 正月初一) to the end of
 * lunar 2100; days outside that range get no lunar text.
 */
public class LunarManager {
	/**
	 * The public lunar table, one entry per lunar year from 1900 to 2100: bits 15..4 are months 1
	 * to 12 (set = 30 days, clear = 29), bits 3..0 the leap month (0 = none), bit 16 set when the
	 * leap month has 30 days.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
			0x0d520 // 2100
	};
	/**
	 * Indexed by lunar month minus one.
	 */
	private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] NUMS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
	/** Days from 1970-01-01 to 1900-01-31, lunar 1900 正月初一. */
	private static final long BASE_DAY = epochDay(1900, 1, 31);

	/**
	 * Fills the bean's month: the cell of day 1, the number of days and the 42 cells from the
	 * Sunday on or before day 1.
	 */
	public LunarInfoBean getCalendar(CalendarView calendarView, LunarInfoBean bean) {
		int year = bean.getYearSolar();
		int month = bean.getMonthSolar();
		// Calendar months are 0-based, hence month - 1.
		Calendar cal = new GregorianCalendar(year, month - 1, 1);
		bean.daysOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this gives 0 to 6. 1 February 2024
		// is a Thursday, so its value is 4.
		bean.firstDayWeek = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// Steps back to the grid's first Sunday, which is 28 January for February 2024.
		cal.add(Calendar.DATE, -bean.firstDayWeek);
		ArrayList<LunarDayBean> days = new ArrayList<LunarDayBean>();
		// Six rows always hold the month: at most 6 leading cells plus 31 days fill 37 of the 42
		// cells.
		for (int i = 0; i < 42; i++) {
			int y = cal.get(Calendar.YEAR);
			int m = cal.get(Calendar.MONTH) + 1;
			int d = cal.get(Calendar.DATE);
			String key = String.format("%04d-%02d-%02d", y, m, d);
			days.add(new LunarDayBean(key, d, getLunarShow(y, m, d)));
			// add rolls over month and year ends, so the trailing cells run on into the next
			// month.
			cal.add(Calendar.DATE, 1);
		}
		bean.lunarDays = days;
		return bean;
	}

	/**
	 * Lunar text of a Gregorian date: the month's name (闰 before a leap month) on its first day,
	 * else the day (初一 … 三十); "" outside the table.
	 */
	static String getLunarShow(int year, int month, int day) {
		// Dates before the table's first day give a negative count and get no text.
		long offset = epochDay(year, month, day) - BASE_DAY;
		if (offset < 0) {
			return "";
		}
		int lunarYear = 1900;
		// Subtracts whole lunar years until the remainder fits inside one. The length check stops
		// the walk at the table's end.
		while (lunarYear - 1900 < LUNAR_INFO.length && offset >= yearDays(lunarYear)) {
			offset -= yearDays(lunarYear);
			lunarYear++;
		}
		if (lunarYear - 1900 >= LUNAR_INFO.length) {
			return "";
		}
		int leap = LUNAR_INFO[lunarYear - 1900] & 0xf;
		for (int m = 1; m <= 12; m++) {
			// Each month is followed by its leap month, when it has one.
			for (int isLeap = 0; isLeap <= (m == leap ? 1 : 0); isLeap++) {
				// leapDays is read only on the second pass, the one for the leap month.
				int days = isLeap == 1 ? leapDays(lunarYear) : monthDays(lunarYear, m);
				if (offset < days) {
					// offset is now the 0-based day inside this month. Day 1 shows the month's
					// name instead of 初一.
					int lunarDay = (int) offset + 1;
					if (lunarDay == 1) {
						return (isLeap == 1 ? "闰" : "") + MONTH_NAMES[m - 1] + "月";
					}
					return dayName(lunarDay);
				}
				offset -= days;
			}
		}
		return "";
	}

	private static String dayName(int day) {
		// A day ending in 0 would index NUMS at -1, so 10, 20 and 30 are named directly.
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		String[] tens = {"初", "十", "廿"};
		// The tens prefix comes from day / 10 and the unit from NUMS. 3 gives 初三, 15 gives 十五 and
		// 21 gives 廿一.
		return tens[day / 10] + NUMS[day % 10 - 1];
	}

	private static int monthDays(int year, int month) {
		// 0x10000 >> month picks bit 15 for month 1, down to bit 4 for month 12.
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int leapDays(int year) {
		int info = LUNAR_INFO[year - 1900];
		if ((info & 0xf) == 0) {
			return 0;
		}
		return (info & 0x10000) != 0 ? 30 : 29;
	}

	private static int yearDays(int year) {
		// A year's length is its twelve months plus the leap month, which leapDays gives as 0 when
		// there is none.
		int sum = leapDays(year);
		for (int m = 1; m <= 12; m++) {
			sum += monthDays(year, m);
		}
		return sum;
	}

	/** Days from 1970-01-01 to the Gregorian date, free of time zones. */
	private static long epochDay(int year, int month, int day) {
		// Years are counted from March, so a leap day falls at the end of the counted year.
		long y = month <= 2 ? year - 1 : year;
		// Floor division into 400-year eras of 146097 days, which also holds for negative years.
		long era = (y >= 0 ? y : y - 399) / 400;
		long yoe = y - era * 400;
		// Day of the March-based year: March gives 0 and April gives (153 + 2) / 5 = 31.
		long doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
		// Day of the era: 365 per year plus the leap days of the Gregorian rule.
		long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
		// 719468 is the day count from 0000-03-01 to 1970-01-01. For 1970-01-01 the steps give y
		// 1969, era 4, yoe 369, doy 306 and doe 135080, and 4 * 146097 + 135080 - 719468 = 0.
		return era * 146097 + doe - 719468;
	}
}
