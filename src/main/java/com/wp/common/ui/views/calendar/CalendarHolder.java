/*
 * Keeps one month page's CalendarView in a public field that other code sets and reads.
 */
package com.wp.common.ui.views.calendar;

/**
 * Views of one month page.
 */
public class CalendarHolder {
	public CalendarView calendarView;
}
