/*
 * price2CN splits the whole part into sections of four digits from the right. It reads each
 * section with digit units plus a section unit, then appends 元 and the jiao and fen, inserting 零
 * wherever digits are skipped.
 */
package com.wp.common.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts in Chinese upper-case money figures, as written on contracts and receipts.
 */
public class ToolOfPrice {
	private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
	private static final String[] UNITS = {"", "拾", "佰", "仟"};
	private static final String[] SECTIONS = {"", "万", "亿", "兆"};

	/**
	 * Rounds to the fen (half up) and writes the amount out, e.g. 100010.5 → "壹拾万零壹拾元伍角",
	 * 0.05 → "伍分", null or 0 → "零元整". Amounts of 10^16 and more are given as plain figures.
	 */
	public static String price2CN(BigDecimal money) {
		if (money == null) {
			money = BigDecimal.ZERO;
		}
		// Rounding comes first, so 0.995 becomes 1.00 and reads as 壹元整.
		BigDecimal value = money.setScale(2, RoundingMode.HALF_UP);
		String sign = value.signum() < 0 ? "负" : "";
		value = value.abs();
		String integer = value.toBigInteger().toString();
		if (integer.length() > 16) {
			// Falls back to the unrounded money, which getNumberString shows with at most two
			// decimals and its original sign.
			return ToolOfString.getNumberString(money);
		}
		// cents holds the two decimals as an int. For 12.34 it is 34, giving jiao 3 and fen 4.
		int cents = value.remainder(BigDecimal.ONE).movePointRight(2).intValue();
		int jiao = cents / 10;
		int fen = cents % 10;

		StringBuilder sb = new StringBuilder();
		boolean pendingZero = false;
		// The group count rounds up. 100010 has 6 digits, so there are 2 groups: 10 and 0010.
		int groups = (integer.length() + 3) / 4;
		for (int g = groups - 1; g >= 0; g--) {
			int end = integer.length() - g * 4;
			int group = Integer.parseInt(integer.substring(Math.max(0, end - 4), end));
			if (group == 0) {
				// A zero section only marks a pending zero once something has been written.
				// Trailing zero sections therefore add nothing: 100000000 reads 壹亿元整.
				pendingZero = sb.length() > 0;
				continue;
			}
			// A zero is read between sections when a whole section or the section's own leading
			// digits are zero: 10010 → 壹万零壹拾.
			if (sb.length() > 0 && (pendingZero || group < 1000)) {
				sb.append(DIGITS[0]);
			}
			pendingZero = false;
			boolean started = false;
			boolean zero = false;
			for (int d = 3; d >= 0; d--) {
				int digit = group / (int) Math.pow(10, d) % 10;
				if (digit == 0) {
					// Zeros inside a section become a single 零, written only before a later
					// non-zero digit. 1005 reads 壹仟零伍, while 1500 reads 壹仟伍佰.
					zero = started;
				} else {
					if (zero) {
						sb.append(DIGITS[0]);
					}
					zero = false;
					started = true;
					sb.append(DIGITS[digit]).append(UNITS[d]);
				}
			}
			sb.append(SECTIONS[g]);
		}

		boolean hasYuan = sb.length() > 0;
		if (!hasYuan && cents == 0) {
			return "零元整";
		}
		if (hasYuan) {
			sb.append("元");
		}
		if (cents == 0) {
			sb.append("整");
		} else {
			if (jiao > 0) {
				sb.append(DIGITS[jiao]).append("角");
			} else if (hasYuan) {
				sb.append(DIGITS[0]);
			}
			if (fen > 0) {
				sb.append(DIGITS[fen]).append("分");
			}
		}
		return sign + sb.toString();
	}
}
