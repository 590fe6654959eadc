/*
 * Shows a purchase quantity between a minus view and a plus view inflated from a layout. Taps on
 * the minus or plus view only report the current number to the registered listener; the listener
 * decides the new value and calls setBuyNumber, which updates the text and, while minus limiting
 * is on, greys out and disables minus at quantities of 1 or less.
 */
package com.jalrarex.assist.shop.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;

public class NumSelector  extends LinearLayout implements View.OnClickListener{
	private TextView number_selector_tv_1;
	private TextView number_selector_tv_2;
	private TextView number_selector_tv_3;
	/**
	 * Last quantity passed to setBuyNumber; it starts at 1.
	 */
	private int number;
	/**
	 * When true, the minus view is disabled while the quantity is 1 or below.
	 */
	private boolean accEnable;
	private OnNumItemClickListener onNumItemClickListener;
	public NumSelector(Context context) {
		this(context,null);
	}
	public NumSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context, R.layout.number_selector_layout, this);
		number_selector_tv_1 = (TextView) view.findViewById(R.id.number_selector_tv_1);
		number_selector_tv_2 = (TextView) view.findViewById(R.id.number_selector_tv_2);
		number_selector_tv_3 = (TextView) view.findViewById(R.id.number_selector_tv_3);
		number_selector_tv_1.setOnClickListener(this);
		number_selector_tv_3.setOnClickListener(this);
		// Limiting is switched on before the first setBuyNumber, so the minus view starts disabled
		// at quantity 1.
		setAccEnable(true);
		setBuyNumber(1);
	}
	@Override
	public void onClick(View v) {
		// Without a listener the taps have no effect, since this view never changes the number
		// itself.
		if(onNumItemClickListener!=null){
			switch (v.getId()) {
			case R.id.number_selector_tv_1:
				onNumItemClickListener.OnNumItemAccClick(this,number);
				break;
			case R.id.number_selector_tv_3:
				onNumItemClickListener.OnNumItemAddClick(this,number);
				break;
			default:
				break;
			}
		}
	}
	
	public void setOnNumItemClickListener(OnNumItemClickListener onNumItemClickListener) {
		this.onNumItemClickListener = onNumItemClickListener;
	}
	
	public void setBuyNumber(int number){
		this.number = number;
		number_selector_tv_2.setText(String.valueOf(number));
		if(accEnable){
			// Quantity 1 or less disables and greys the minus view; 2 or more enables it in
			// orange.
			setAccEnableState((number<=1)?false:true);
		}
	}
	
	public int getBuyNumber(){
		return number;
	}
	
	private void setAccEnableState(boolean accEnableState){
		if(accEnableState){
			number_selector_tv_1.setEnabled(true);
			number_selector_tv_1.setTextColor(Color.parseColor("#FA6620"));
		}else{
			number_selector_tv_1.setEnabled(false);
			number_selector_tv_1.setTextColor(Color.GRAY);
		}
	}
	
	public void setAccEnable(boolean accEnable){
		this.accEnable = accEnable;
		// Switching limiting off re-enables the minus view at once; later setBuyNumber calls then
		// leave it untouched.
		if(!accEnable){
			number_selector_tv_1.setEnabled(true);
			number_selector_tv_1.setTextColor(Color.parseColor("#FA6620"));
		}
	}
	
	public interface OnNumItemClickListener{
		void OnNumItemAccClick(NumSelector numSelector, int number);
		void OnNumItemAddClick(NumSelector numSelector, int number);
	}

}
