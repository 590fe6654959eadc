package com.jalrarex.common.date;

/**
 * One entry of a day or month wheel, with the text the wheel shows.
 */
public class DateObject {

	private int day;
	private int month;
	private final String listItem;

	/** A day of the month, shown as "5日". */
	public DateObject(int day) {
		this.day = day;
		this.listItem = day + "日";
	}

	/** A month 1..12, shown as "3月"; the second argument only tells this form from the day one. */
	public DateObject(int month, int isMonth) {
		this.month = month;
		this.listItem = month + "月";
	}

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public String getListItem() {
		return listItem;
	}
}
