/*
 * Adapts a list of DateObject entries to a wheel, showing each entry's stored text, and null for
 * an index outside the list.
 */
package com.jalrarex.common.date;

import java.util.ArrayList;

/**
 * Shows the text of each DateObject of the list.
 */
public class StringWheelAdapter implements WheelAdapter {

	private final ArrayList<DateObject> list;
	private final int maxLength;

	public StringWheelAdapter(ArrayList<DateObject> list, int maxLength) {
		this.list = list;
		this.maxLength = maxLength;
	}

	@Override
	public int getItemsCount() {
		return list.size();
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < list.size() ? list.get(index).getListItem() : null;
	}

	@Override
	public int getMaximumLength() {
		// The width comes from the caller, not from the items.
		return maxLength;
	}
}
