package com.jalrarex.common.date;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	/** The longest item's length in characters, for the wheel's width. */
	int getMaximumLength();
}
