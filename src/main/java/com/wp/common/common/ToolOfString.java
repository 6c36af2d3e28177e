/*
 * The helpers are static and keep no state. The number formatters all end in
 * getNumberString(BigDecimal), so they share its half-up rounding to two places. Text that fails
 * to parse is handed back unchanged instead of throwing.
 */
package com.wp.common.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String helpers for numbers, phones, passwords, Chinese numerals and resources.
 */
public class ToolOfString {
	private static final String[] CHINESE_DIGITS = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

	/**
	 * Number for display: at most two decimals, rounded half up, without trailing zeros and
	 * without grouping, so the result parses back as a BigDecimal. null shows "0". E.g. 1.205 →
	 * "1.21", 100.00 → "100".
	 */
	public static String getNumberString(BigDecimal number) {
		if (number == null) {
			return "0";
		}
		// stripTrailingZeros can leave an exponent, turning 100 into 1E+2, and toPlainString below
		// writes it out again.
		BigDecimal value = number.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		// Zero is checked on its own because stripTrailingZeros may keep the scale of 0.00. Values
		// such as 0.001 also round to zero here.
		if (value.signum() == 0) {
			return "0";
		}
		return value.toPlainString();
	}

	/**
	 * Same as getNumberString(BigDecimal) for a number held as text. Empty shows "0"; text that is
	 * not a number is returned unchanged.
	 */
	public static String getNumberString(String number) {
		if (TextUtils.isEmpty(number)) {
			return "0";
		}
		try {
			// Surrounding spaces are trimmed, so " 12.50 " gives "12.5".
			return getNumberString(new BigDecimal(number.trim()));
		} catch (NumberFormatException e) {
			return number;
		}
	}

	/**
	 * Shortens a number for a narrow field: from 10000 up it is shown in 万 with at most two
	 * decimals (123456 → "12.35万"). isFull keeps the whole figure.
	 */
	public static String toSimple(String number, boolean isFull) {
		if (TextUtils.isEmpty(number)) {
			return "0";
		}
		try {
			BigDecimal value = new BigDecimal(number.trim());
			// abs makes negative numbers shorten too: -25000 gives "-2.5万".
			if (!isFull && value.abs().compareTo(new BigDecimal(10000)) >= 0) {
				// The division already rounds to two places, so getNumberString only drops
				// trailing zeros: 20000 gives "2万".
				return getNumberString(value.divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP)) + "万";
			}
			return getNumberString(value);
		} catch (NumberFormatException e) {
			return number;
		}
	}

	/**
	 * Hides the middle of a phone number: 13812345678 → 138****5678. Numbers shorter than 7 digits
	 * are shown as they are; null shows "".
	 */
	public static String getShowPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return "";
		}
		phone = phone.trim();
		// Short numbers are returned trimmed but not masked.
		if (phone.length() < 7) {
			return phone;
		}
		// Keeps the first three and last four characters whatever the length. A 12-digit number
		// also shows four stars but hides five digits.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/**
	 * Mainland mobile number: 11 digits starting with 13 to 19.
	 */
	public static boolean matchMobile(String phone) {
		// matches requires the whole string to fit the pattern, so spaces or a +86 prefix fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	/**
	 * The password when it follows R.string.pswd_rule (6 to 16 letters or digits), else "".
	 */
	public static String matchPws(String password) {
		if (password != null && password.matches("[A-Za-z0-9]{6,16}")) {
			return password;
		}
		return "";
	}

	/**
	 * Number as Chinese numerals, as read for a month or a day: "19" → "十九", "20" → "二十", "5" →
	 * "五". Numbers from 100 up are read digit by digit; text that is not a number is returned
	 * unchanged.
	 */
	public static String getChineseNum(String number) {
		int value;
		try {
			// A null number throws on trim, and that is caught too, so null or non-numeric text is
			// returned as it is.
			value = Integer.parseInt(number.trim());
		} catch (Exception e) {
			return number;
		}
		// Negative numbers are also read digit by digit, keeping the minus sign: "-5" gives "-五".
		if (value < 0 || value > 99) {
			return getChineseSimple(number);
		}
		if (value == 0) {
			return "零";
		}
		int tens = value / 10;
		int units = value % 10;
		String str = "";
		if (tens > 0) {
			// A tens digit of 1 is read as 十 alone, so 15 gives 十五 rather than 一十五.
			str = (tens > 1 ? CHINESE_DIGITS[tens] : "") + "十";
		}
		if (units > 0) {
			str += CHINESE_DIGITS[units];
		}
		return str;
	}

	/**
	 * Digits read one by one, as for a year: "2016" → "二〇一六". Other characters stay.
	 */
	public static String getChineseSimple(String number) {
		if (number == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : number.toCharArray()) {
			if (c >= '0' && c <= '9') {
				// Only ASCII digits are mapped; full-width digits pass through unchanged.
				sb.append(CHINESE_DIGITS[c - '0']);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * versionCode of the installed app, as text; "" if it cannot be read.
	 */
	public static String getVersion(Context context) {
		try {
			return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Whole raw resource as UTF-8 text; null if it cannot be read.
	 */
	public static String getFileString(Context context, int rawId) {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(rawId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The bytes are collected first and decoded once. This way a multi-byte character
			// split across two reads is not broken.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
