/*
 * Full-screen viewer for one image given by the "url" extra. It loads the large version through
 * ImageLocal into a zoomable PhotoView, showing the loading dialog until the load ends in any way.
 * It finishes at once if the extra is missing or empty. Rotation is off, zoom is limited to 2x,
 * and a tap closes the viewer.
 */
package com.jalrarex.assist.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.jalrarex.assist.R;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.PhotoView.PhotoView;

public class ImageBrowserActivity extends BaseActivity {
	private PhotoView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_browser);
		photoView = (PhotoView) findViewById(R.id.drag_image_iv);
		// Loading starts before the view is configured below; the else branch finishes without
		// touching the view.
		if (getIntent().hasExtra("url") && !TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
			ImageLocal.loadImage(ImageLocal.getBigImagePath(getIntent().getStringExtra("url")), photoView,
					new ImageLocal.GybsImageLoadingListener() {
				@Override
				public void onLoadingStarted(View view) {
					showLoadingDialog();
				}

				@Override
				public void onLoadingFailed(View view) {
					// Failure and cancellation also hide the dialog, so it never stays up after a
					// load ends.
					hideLoadingDialog();
				}

				@Override
				public void onLoadingCancelled(View view) {
					hideLoadingDialog();
				}

				@Override
				public void onLoadingComplete(View view) {
					hideLoadingDialog();
				}
			});

		} else {
			finish();
			return;
		}
		// The PhotoView gestures are enabled only after a valid url has been found.
		photoView.enable();
		photoView.setIsRotate(false);// 是否支持旋转功能
		photoView.setAnimaDuring(250);// 缩放动画时长

		photoView.setMaxScale(2.0f);// 最大缩放倍数

		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
