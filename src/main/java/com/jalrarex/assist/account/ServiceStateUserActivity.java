/*
 * Shows a swipeable carousel of four fixed drawable images with one indicator dot per image, plus
 * a back button that closes the screen.
 */
package com.jalrarex.assist.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.shop.ui.RollViewPager;

public class ServiceStateUserActivity extends BaseActivity {

	/**
	 * 轮播控件
	 */
	private RollViewPager service_state_user_rvp;
	/**
	 * 图片控件布局
	 */
	private LinearLayout service_state_user_ll_dots;
	/**
	 * The size 4 matches the four drawables assigned in onCreate. setDots uses images.length, so
	 * the number of dots follows this array.
	 */
	private int images[] = new int[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_state_user);

		service_state_user_rvp=(RollViewPager) findViewById(R.id.service_state_user_rvp);
		service_state_user_ll_dots = (LinearLayout) findViewById(R.id.service_state_user_ll_dots);

		findViewById(R.id.service_state_user_iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		images[0] = R.drawable.img_xc_01;
		images[1] = R.drawable.img_xc_02;
		images[2] = R.drawable.img_xc_03;
		images[3] = R.drawable.img_xc_04;

		// The image ids and the dot count come from the same array, so each image has one dot.
		service_state_user_rvp.setNativeImageIds(images);
		service_state_user_rvp.setDots(images.length, service_state_user_ll_dots);


	}

}
