/*
 * Displays the service details of one order passed in as a serializable "device" extra. The screen
 * shows the asset serial number, the device name, the user's description, up to four issue tags
 * and up to four image thumbnails. initView binds the views only when an order is present, and
 * initData fills them. A thumbnail tap opens the full image list in a browser screen. The order
 * and its id are saved and restored across recreation, after which the fields are filled again.
 */
package com.jalrarex.assist.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.ConfUtils;
import com.jalrarex.assist.base.TitleRelativeLayout;
import com.jalrarex.assist.base.activity.ImageArrayBrowserActivity;
import com.jalrarex.common.ImageLocal;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 工单里面显示的故障描述， 即添加工单时填的信息详情
 */
public class Act_Order_Detail_Fault extends Act_Order_Base{

	private final String TAG = "Act_Order_Detail_Fault";

	/**
	 * Null when the intent carries no "device" extra; then no views are bound and initData does
	 * nothing.
	 */
	private DevNewOrder mOrder;
	private int mOrderId;

	private TextView[] TextView_que;
	private ImageView[] ImageView_des;
	private LinearLayout linear_image;
	private TextView TextView_des;

	private TextView TextView_name;
	private TextView TextView_sn;

	private TitleRelativeLayout titleRelative;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order_detail_fault);
		initView();
		initData();
	}

	private void initView() {
		if (getIntent() != null) {
			mOrder = (DevNewOrder) getIntent().getSerializableExtra("device");
			mOrderId = getIntent().getIntExtra("rptid", 0);
		}

		if (mOrder != null) {
			showTopView(true);
			setTopTitleText("服务记录");
			getTopLeftImageView().setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					finish();
				}
			});
			linear_image = (LinearLayout)findViewById(R.id.linear_image);
			//最多显示四个条目
			TextView_que = new TextView[4];
			TextView_que[0] = (TextView)findViewById(R.id.textview_que1);
			TextView_que[1] = (TextView)findViewById(R.id.textview_que2);
			TextView_que[2] = (TextView)findViewById(R.id.textview_que3);
			TextView_que[3] = (TextView)findViewById(R.id.textview_que4);
			ImageView_des = new ImageView[4];
			ImageView_des[0] = (ImageView)findViewById(R.id.imageView_pic1);
			ImageView_des[1] = (ImageView)findViewById(R.id.imageView_pic2);
			ImageView_des[2] = (ImageView)findViewById(R.id.imageView_pic3);
			ImageView_des[3] = (ImageView)findViewById(R.id.imageView_pic4);
			TextView_name = (TextView)findViewById(R.id.TextView_name);
			TextView_sn = (TextView)findViewById(R.id.TextView_sn);
			TextView_des = (TextView)findViewById(R.id.TextView_des);
		}
	}

	private void initData() {
		if (mOrder != null) {
			//固定资产编号
			if(TextUtils.isEmpty(mOrder.sn)){
				TextView_sn.setText("未填写");
			}else{
				TextView_sn.setText(mOrder.sn);
			}

			//设备名称
			TextView_name.setText(mOrder.name);

			//报修描述
			if(TextUtils.isEmpty(mOrder.userDes)){
				findViewById(R.id.linear2).setVisibility(View.GONE);
			}else{
				TextView_des.setText(mOrder.userDes);
			}

			//问题描述，值为0时连同下一项一起跳过
			int k=0;
			// k is the next free tag slot. With fixId {0,7,3}, the zero at j=0 bumps j to 1 and
			// the loop moves it to 2, so only option 3 is shown, in slot 0. Type 5 uses the
			// install option text and colour, and other types use the fault option text and
			// colour. Fix tags plus the maintenance tag must fit the four slots.
			int length_fix = mOrder.fixId.length;
			for (int j = 0; j < length_fix; j++) {
				if(mOrder.fixId[j] == 0){
					j++;
					continue;
				}
				if(mOrder.type == 5){

					TextView_que[k].setText(ConfUtils.getConfForInstallOption(mOrder.fixId[j], mOrder.dev_type));
					TextView_que[k].setBackgroundResource(R.drawable.selector_item_que_des_focu);
					TextView_que[k].setTextColor(getResources().getColor(R.color.install_color));
				}else{
					TextView_que[k].setText(ConfUtils.getConfForFaultOption(mOrder.fixId[j], mOrder.dev_type));
					TextView_que[k].setBackgroundResource(R.drawable.selector_item_que_des_focu);
					TextView_que[k].setTextColor(getResources().getColor(R.color.repair_color));
				}
				TextView_que[k].setVisibility(View.VISIBLE);
				k++;
			}

			//保养问题
			if(mOrder.maintainId > 0){
				// The maintenance tag takes the slot after the last fix tag.
				TextView_que[k].setText(ConfUtils.getConfForMainOption(mOrder.maintainId, mOrder.dev_type));
				TextView_que[k].setBackgroundResource(R.drawable.selector_item_que_des_focu);
				TextView_que[k].setTextColor(getResources().getColor(R.color.maintain_color));
				TextView_que[k].setVisibility(View.VISIBLE);
				k++;
			}

			// Unused slots are set INVISIBLE rather than GONE, so they keep their space in the
			// layout.
			for (int j = k; j < 4; j++) {
				TextView_que[j].setVisibility(View.INVISIBLE);
			}

			//原始地址路径
			final String[] imgs = mOrder.imgs;
			// With no images the whole row is hidden. Otherwise count fills thumbnail slots left
			// to right, skipping empty paths, while index keeps the position in the full array.
			// With imgs {"", "a"}, "a" shows in slot 0 but opens the browser at index 1 of the
			// full array.
			if(imgs.length == 0){
				linear_image.setVisibility(View.GONE);
			}else{
				linear_image.setVisibility(View.VISIBLE);
				//真实的条目数目
				for (int j = 0,count = 0; j < imgs.length; j++) {
					if (!TextUtils.isEmpty(imgs[j])) {
						// Thumbnails load the small-image path, while the browser receives the
						// original paths.
						ImageLoader.getInstance().displayImage(ImageLocal.getSmallImagePath(imgs[j]), ImageView_des[count]);
						ImageView_des[count].setVisibility(View.VISIBLE);
						final int index = j;
						ImageView_des[count].setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent mIntent =new Intent(Act_Order_Detail_Fault.this.getApplicationContext(),ImageArrayBrowserActivity.class);
								mIntent.putExtra("urls", imgs);
								mIntent.putExtra("index", index);
								startActivity(mIntent);
							}
						});
						count++;
					}
				}
			}
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mOrder = (DevNewOrder) savedInstanceState.getSerializable("order");
		mOrderId = savedInstanceState.getInt("orderid");
		super.onRestoreInstanceState(savedInstanceState);
		// Refills the views from the restored order.
		initData();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("order", mOrder);
		outState.putInt("orderid", mOrderId);
		super.onSaveInstanceState(outState);
	}

}
