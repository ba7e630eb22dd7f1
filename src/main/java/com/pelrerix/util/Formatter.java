/*
 * Static helpers that convert text to Calendar objects and dates to text with fixed patterns in
 * the default locale, and that format money with two decimals. The parse methods throw
 * ParseException on text that does not match. The format methods return "-" for a null date, and
 * the money methods return "0.00" for null input.
 */
package com.pelrerix.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Formatter {

	private static final SimpleDateFormat SHORT_DATE_TIME = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.getDefault());
	
	public static Calendar fromShortDateTime(String strDate) throws ParseException {
		final Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(SHORT_DATE_TIME.parse(strDate));
		} catch (ParseException e) {
			// Rethrows the exception unchanged, so the caller gets the ParseException and the
			// calendar is discarded.
			throw e;
		}

		return calendar;
	}

	public static String toShortDateTime(Date date) {
		return date == null ? "-" : SHORT_DATE_TIME.format(date);
	}

	/**
	 * Uses the same pattern as SHORT_DATE_TIME, so fromFullDate and toFullDate accept and produce
	 * the same text as the short date-time pair.
	 */
	private static final SimpleDateFormat FULL_DATE = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm",
			Locale.getDefault());

	public static Calendar fromFullDate(String date) throws ParseException {
		final Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(FULL_DATE.parse(date));
		} catch (ParseException e) {
			throw e;
		}

		return calendar;
	}

	public static String toFullDate(Date date) {
		return date == null ? "-" : FULL_DATE.format(date);
	}

	private static final SimpleDateFormat SHORT_TIME = new SimpleDateFormat(
			"HH:mm", Locale.getDefault());

	public static Calendar fromShortTime(String time) throws ParseException {
		final Calendar c = Calendar.getInstance();
		// Only the hour and minute come from the text, because the calendar's current value is
		// fully overwritten. The date part therefore takes the formatter's default rather than
		// today's date.
		c.setTime(SHORT_TIME.parse(time));
		return c;
	}

	public static String toShortTime(Date date) {
		return date == null ? "-" : SHORT_TIME.format(date);
	}

	/**
	 * Always two decimals, using DecimalFormat's default HALF_EVEN rounding: 2.5 gives "2.50" and
	 * 1.005 gives "1.00".
	 */
	private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("0.00");

	public static String formatMoney(BigDecimal moneyInBigDecimal) {
		return (moneyInBigDecimal == null) ? ("0.00") : (MONEY_FORMAT.format(moneyInBigDecimal));
	}

	public static String formatMoney(String moneyInString) {
		if (moneyInString == null) return "0.00";
		// new BigDecimal throws NumberFormatException for text that is not a number.
		return MONEY_FORMAT.format(new BigDecimal(moneyInString));
	}

}
