/*
 * A horizontal layout holding one cyclic, seven-row WheelView of the days in the current month,
 * listed from today onward and wrapping past the month's end. Both constructors build the wheel
 * through init. Moving the wheel updates the internal Calendar and passes the day number stored at
 * the selected entry to the registered OnChangeListener. getDayOfWeekCN is a standalone static
 * helper that maps Calendar's day-of-week numbers to Chinese names.
 */
package com.jalrarex.common.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class DayPicker extends LinearLayout {
	
	private ArrayList<DateObject> dateList;
	private DateObject dateObject;
	StringWheelAdapter stringWheelAdapter;
	private WheelView newDays;
	private Calendar calendar=Calendar.getInstance();
	private final int MARGIN_RIGHT=20;
	public DayPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, 0);
	}
	public DayPicker(Context context) {
		super(context);
		init(context, 0);
	}
	/**
	 * A month of 0 means the current month. Entries count upward from today's day of the month and
	 * wrap to 1 after the month's last day, e.g. on the 20th the first entry is 20.
	 */
	private void init(Context context, int month) {
		if(dateList==null){
			 dateList=new ArrayList<DateObject>();
		}
		 dateList.clear();
		stringWheelAdapter=new StringWheelAdapter(dateList, 7);
		if (month==0) {
			month=calendar.get(Calendar.MONTH)+1;
		}
		int day=calendar.get(Calendar.DATE);
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			for (int i = 0; i < 31; i++) {
				// Example for day 20 in a 31-day month: i 0 gives 20, i 11 gives 31, i 12 gives
				// (31 % 31) + 1 = 1, and i 30 gives 19.
				dateObject=new DateObject((day-1+i)%31+1);
				dateList.add(dateObject);
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			for (int i = 0; i < 30; i++) {
				dateObject=new DateObject((day-1+i)%30+1);
				dateList.add(dateObject);
			}
			break;
		case 2:
			// February's length comes from the calendar's current year through getDay below.
			int febDays=getDay(calendar.get(Calendar.YEAR), 2);
			for (int i = 0; i < febDays; i++) {
				dateObject=new DateObject((day-1+i)%febDays+1);
				dateList.add(dateObject);
			}
			break;

		default:
			break;
		}
		// A new WheelView is added each time init runs; the adapter built here replaces the one
		// created earlier in init.
		newDays=new WheelView(context);
		LayoutParams newDays_param = new LayoutParams(100, LayoutParams.WRAP_CONTENT);
		newDays_param.setMargins(0, 0, MARGIN_RIGHT, 0);
		newDays.setLayoutParams(newDays_param);
		stringWheelAdapter=new StringWheelAdapter(dateList, 7);
		newDays.setAdapter(stringWheelAdapter);
		newDays.setVisibleItems(7);
		newDays.setCyclic(true);
		newDays.addChangingListener(onDaysChangedListener);
		addView(newDays);
	}
	private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {

		public void onChanged(WheelView mins, int oldValue, int newValue) {
			// Sets the calendar's date to the wheel index plus 1, while the listener receives the
			// list entry, which is shifted by today's date; with today the 20th, index 0 reports
			// 20.
			calendar.set(Calendar.DATE, newValue+1);
			change();
		}
	};
	private void change() {
		if (onChangeListener != null) {
			onChangeListener.onChange(dateList.get(newDays.getCurrentItem()).
					getDay());
		}
	}

	private OnChangeListener onChangeListener;

	public interface OnChangeListener {
		void onChange(int day);

	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}




	/**
	 * 将星期序号转换为中文周几
	 * 
	 * @param day_of_week
	 *            周日为1，周一为2，周六为7
	 * @return 返回汉字周几
	 */
	public static String getDayOfWeekCN(int day_of_week) {
		// Returns null for any number outside 1 to 7.
		String result = null;
		switch (day_of_week) {
		case 1:
			result = "周日";
			break;
		case 2:
			result = "周一";
			break;
		case 3:
			result = "周二";
			break;
		case 4:
			result = "周三";
			break;
		case 5:
			result = "周四";
			break;
		case 6:
			result = "周五";
			break;
		case 7:
			result = "周六";
			break;
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 获取月份日数
	 */
	private int getDay(int year, int month) {
		// February has 29 days when year is divisible by 4, and 28 otherwise; the other months
		// follow the fixed 31 and 30 day groups.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}
}
