/*
 * A horizontal layout holding one cyclic, seven-row WheelView of the twelve months. Moving the
 * wheel passes the month of the selected entry to the registered OnChangeListener, which
 * DateTimeUtils uses to rebuild its day wheel. getDayOfWeekCN is a standalone static helper
 * identical to DayPicker's.
 */
package com.jalrarex.common.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthPicker extends LinearLayout {
	
	private ArrayList<DateObject> dateList;
	private DateObject dateObject;
	private WheelView newDays;
	private Calendar calendar=Calendar.getInstance();
	private final int MARGIN_RIGHT=0;
	public MonthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public MonthPicker(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context) {
		dateList=new ArrayList<DateObject>();
		// Index i holds entry 1+i, so wheel position 0 is month 1 and position 11 is month 12.
		for(int i=0;i<12;i++){
			dateObject=new DateObject(1+i,1);
			dateList.add(dateObject);
		}
		newDays=new WheelView(context);
		LayoutParams newDays_param = new LayoutParams(200, LayoutParams.WRAP_CONTENT);
		newDays_param.setMargins(0, 0, MARGIN_RIGHT, 0);
		newDays.setLayoutParams(newDays_param);
		newDays.setAdapter(new StringWheelAdapter(dateList, 7));
		newDays.setVisibleItems(7);
		// Cyclic, so scrolling past the last entry returns to the first.
		newDays.setCyclic(true);
		newDays.addChangingListener(onDaysChangedListener);
		addView(newDays);
	}
	private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {

		public void onChanged(WheelView mins, int oldValue, int newValue) {
			calendar.set(Calendar.DATE, newValue+1);
			change();
		}
	};
	private void change() {
		if (onChangeListener != null) {
			// Reads the wheel's current position rather than newValue and reports the month of
			// that entry.
			onChangeListener.onChange(dateList.get(newDays.getCurrentItem()).getMonth());
		}
	}

	private OnChangeListener onChangeListener;

	public interface OnChangeListener {
		void onChange(int month);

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

}
