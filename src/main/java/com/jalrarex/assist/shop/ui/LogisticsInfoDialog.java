/*
 * Shows a dialog with a shipment's state, carrier name and waybill number. The constructor stores
 * the three strings and then calls show(), so onCreate finds them set when it builds the window,
 * sizes it to nine tenths of the screen width and fills the layout's three text views.
 */
package com.jalrarex.assist.shop.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.shop.utils.ShopUtils;

/**
 * 查看物流信息的dialog
 **/
public class LogisticsInfoDialog extends ProgressDialog {
	private Context mContext;
	private String state,name,number;
	private TextView logisticsinfo_dialog_state,logisticsinfo_dialog_name,logisticsinfo_dialog_number;

	public LogisticsInfoDialog(Context context, String state, String name,String number) {
		super(context);
		mContext=context;
		this.state=state;
		this.name=name;
		this.number=number;
		// The dialog displays itself as soon as it is constructed, so callers need not call
		// show().
		show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logisticsinfo_dialog_layout);
		setCancelable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is the screen width less a tenth of it, e.g. 1080 minus 108 gives 972 pixels.
		lp.width = ShopUtils.getMobileWidth(mContext)
				- ShopUtils.getMobileWidth(mContext) / 10;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		logisticsinfo_dialog_state=(TextView) findViewById(R.id.logisticsinfo_dialog_state);
		logisticsinfo_dialog_name=(TextView) findViewById(R.id.logisticsinfo_dialog_name);
		logisticsinfo_dialog_number=(TextView) findViewById(R.id.logisticsinfo_dialog_number);
		logisticsinfo_dialog_state.setText(state);
		logisticsinfo_dialog_name.setText("物流公司  [  "+name+"  ]");
		logisticsinfo_dialog_number.setText("运单编号  [  "+number+"  ]");
	}
}
