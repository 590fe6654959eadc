package com.jalrarex.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text and timestamps. Timestamps are seconds since the epoch, as the server sends them.
 */
public class DateUtil {

	/**
	 * Parses text with the pattern into seconds; text that does not fit gives 0.
	 */
	public static long getStringToDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Formats a timestamp in seconds with the pattern; a missing one gives "".
	 */
	public static String getDateToStringWithFormat(Long seconds, String pattern) {
		if (seconds == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Now in seconds since the epoch, as text.
	 */
	public static String getCurrentDate1() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static boolean isToday(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}
}
