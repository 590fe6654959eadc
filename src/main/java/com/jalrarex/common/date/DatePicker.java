/*
 * Shows 60 consecutive days on one WheelView and turns the selected row back into a date for its
 * listener. reset builds the Calendars and their labels together, so row i of the wheel is
 * days.get(i), and the wheel's changing listener reads that list to report year, month, day and
 * day of week. The constructors call reset with the current time. The listener is detached while
 * reset moves the wheel, so only drags reach it.
 */
package com.jalrarex.common.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A wheel of DAYS days, shown as "11月14日 周二": from today, or from the given day when that is
 * earlier. Listeners get the year, the month 1..12, the day and Calendar's day of the week.
 */
public class DatePicker extends LinearLayout {

	private static final int DAYS = 60;
	private final List<Calendar> days = new ArrayList<Calendar>();
	private WheelView wheel;

	public interface OnChangeListener {
		void onChange(int year, int month, int day, int day_of_week);
	}

	private OnChangeListener onChangeListener;

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DatePicker(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		wheel = new WheelView(context);
		wheel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		wheel.setVisibleItems(7);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView view, int oldValue, int newValue) {
				if (onChangeListener != null) {
					Calendar c = days.get(newValue);
					// Calendar counts months from 0, hence the +1.
					onChangeListener.onChange(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
							c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_WEEK));
				}
			}
		});
		addView(wheel);
		reset(context, Calendar.getInstance());
	}

	/**
	 * Rebuilds the days and selects the calendar's day, without telling the listener.
	 */
	public void reset(Context context, Calendar calendar) {
		Calendar start = startOfDay(Calendar.getInstance());
		Calendar chosen = startOfDay(calendar);
		// A chosen day before today moves the first row back to it, so it appears on the wheel. A
		// day 60 or more days ahead matches no row and leaves row 0 selected.
		if (chosen.before(start)) {
			start = chosen;
		}
		days.clear();
		final List<String> texts = new ArrayList<String>();
		int selected = 0;
		// Each row is a clone of the start moved forward i days, so month and year ends roll over.
		// Every row keeps the start's midnight time, which lets the millisecond comparison below
		// match the chosen day.
		for (int i = 0; i < DAYS; i++) {
			Calendar c = (Calendar) start.clone();
			c.add(Calendar.DAY_OF_MONTH, i);
			if (c.getTimeInMillis() == chosen.getTimeInMillis()) {
				selected = i;
			}
			days.add(c);
			texts.add((c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 "
					+ getDayOfWeekCN(c.get(Calendar.DAY_OF_WEEK)));
		}
		OnChangeListener listener = onChangeListener;
		onChangeListener = null;
		wheel.setAdapter(new WheelAdapter() {
			@Override
			public int getItemsCount() {
				return texts.size();
			}

			@Override
			public String getItem(int index) {
				return texts.get(index);
			}

			@Override
			public int getMaximumLength() {
				// Fixes the wheel's width at ten characters instead of measuring the labels.
				return 10;
			}
		});
		wheel.setCurrentItem(selected);
		onChangeListener = listener;
	}

	private static Calendar startOfDay(Calendar calendar) {
		Calendar c = (Calendar) calendar.clone();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	/**
	 * 将星期序号转换为中文周几: 1 is Sunday ("周日") and 7 Saturday; other values give null.
	 */
	public static String getDayOfWeekCN(int day_of_week) {
		return DayPicker.getDayOfWeekCN(day_of_week);
	}
}
