/*
 * Wraps one cyclic WheelView of the hours 00..23 and passes each change of the selected row to its
 * listener as the hour. Because the adapter starts at 0, a row's index is its hour, so no
 * conversion is needed either way.
 */
package com.jalrarex.common.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * A cyclic wheel of the hours 0..23, starting at the current hour.
 */
public class TimePicker extends LinearLayout {

	private WheelView hours;

	public interface OnChangeListener {
		void onChange(int hour);
	}

	private OnChangeListener onChangeListener;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TimePicker(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		hours = new WheelView(context);
		// 200 is in pixels, not dp, so the wheel's physical width varies with screen density.
		hours.setLayoutParams(new LayoutParams(200, LayoutParams.WRAP_CONTENT));
		hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d时"));
		hours.setVisibleItems(7);
		// Cyclic, so dragging past 23 comes back round to 00.
		hours.setCyclic(true);
		hours.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (onChangeListener != null) {
					onChangeListener.onChange(newValue);
				}
			}
		});
		addView(hours);
		reset(context, Calendar.getInstance());
	}

	/**
	 * Selects the calendar's hour without telling the listener.
	 */
	public void reset(Context context, Calendar calendar) {
		OnChangeListener listener = onChangeListener;
		onChangeListener = null;
		hours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		onChangeListener = listener;
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}
}
