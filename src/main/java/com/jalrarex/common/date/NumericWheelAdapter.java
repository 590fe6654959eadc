/*
 * Maps a wheel index to a number counted up from min and formats it; for example, min 0 and max 23
 * give 24 items, and an index outside them gives null.
 */
package com.jalrarex.common.date;

/**
 * The numbers min..max, each formatted with the given pattern, e.g. "%02d" gives "05".
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int min;
	private final int max;
	private final String format;

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? String.format(format, min + index) : null;
	}

	@Override
	public int getMaximumLength() {
		// The wider of the two ends, e.g. "%d" over 5..120 gives 3.
		return Math.max(String.format(format, min).length(), String.format(format, max).length());
	}
}
