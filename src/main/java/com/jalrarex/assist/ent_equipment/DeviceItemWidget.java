/*
 * One labelled input row for a device parameter, made of a label, an editable value and a unit
 * inflated into this LinearLayout. Callers fill in the label, hint, unit and maximum length, tag
 * the row with a parameter name and type, then read the typed text back and use getParam to know
 * which parameter it belongs to. Only the one-argument constructor inflates the layout and finds
 * the child views.
 */
package com.jalrarex.assist.ent_equipment;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;

/**
 * 单个设备
 */
public class DeviceItemWidget extends LinearLayout {
	private View widght_view;// 所有控件的容器
	private TextView tv_DeviceLable;// 控件提示语
	private EditText et_DeviceContent;// 控件内容
	private TextView tv_DeviceUnit;// 控件单位
	/**
	 * Stays null until bindParam is called.
	 */
	private String param;//设备参数名
	private String paramType;//控件类型

	public DeviceItemWidget(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout to this widget and returns this
		// widget, so the lookups below search its new children.
		View view = inflater
				.inflate(R.layout.view_device_item_widget, this);

		widght_view = view.findViewById(R.id.widght_view);
		tv_DeviceLable = (TextView) view
				.findViewById(R.id.device_label);
		et_DeviceContent = (EditText) view.findViewById(R.id.device_content);
		tv_DeviceUnit = (TextView) view
				.findViewById(R.id.device_unit);

	}

	/**
	 * Inflates nothing and leaves every child-view field null, so the setters and getters that
	 * touch those views need an instance built with the one-argument constructor.
	 */
	public DeviceItemWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getWidght_view() {
		return widght_view;
	}

	public void setTv_DeviceLable(String labelValue) {
		this.tv_DeviceLable.setText(labelValue);
	}

	public void setEt_DeviceContentHint(String hintValue) {
		this.et_DeviceContent.setHint(hintValue);
	}

	public EditText getEt_DeviceContent() {
		return et_DeviceContent;
	}

	public void setTv_DeviceUnit(String DeviceUnitValue) {
		this.tv_DeviceUnit.setText(DeviceUnitValue);
	}

	public String getEt_DeviceContentText() {
		return et_DeviceContent.getText().toString();
	}

	public void setEt_DeviceContentText(String contentValue) {
		this.et_DeviceContent.setText(contentValue);
	}

	public void bindParam(String param){
		this.param = param;
	}

	public String getParam(){
		return this.param;
	}

	/**
	 * Replaces any filters already on the field with a single length filter, so with maxLength 10,
	 * typing past 10 characters is cut off.
	 */
	public void setEt_DeviceContentMaxLenght(int maxLength){
		this.et_DeviceContent.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(maxLength) });
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public String getParamType() {
		return this.paramType;
	}

	/**
	 * Only the EditText is toggled; super.setEnabled is not called, so this widget's own enabled
	 * state does not change.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		this.et_DeviceContent.setEnabled(enabled);
	}

}
