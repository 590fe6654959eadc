/*
 * Wraps one WheelView of the 50 years ending at the current year and reports the year of each
 * newly selected row. Row i is year firstYear + i, with firstYear being the current year minus 49,
 * so the last row, YEARS - 1, is the current year.
 */
package com.jalrarex.common.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * A wheel of the last YEARS years, ending at and starting on the current one.
 */
public class YearPicker extends LinearLayout {

	private static final int YEARS = 50;
	private WheelView years;
	private int firstYear;

	public interface OnChangeListener {
		void onChange(int year);
	}

	private OnChangeListener onChangeListener;

	public YearPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public YearPicker(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		firstYear = thisYear - YEARS + 1;
		years = new WheelView(context);
		years.setLayoutParams(new LayoutParams(200, LayoutParams.WRAP_CONTENT));
		years.setAdapter(new NumericWheelAdapter(firstYear, thisYear, "%d年"));
		years.setVisibleItems(7);
		// Set before the changing listener is added, so choosing the starting row reports nothing.
		years.setCurrentItem(YEARS - 1);
		years.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (onChangeListener != null) {
					onChangeListener.onChange(firstYear + newValue);
				}
			}
		});
		addView(years);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}
}
