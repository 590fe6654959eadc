/*
 * Full-screen pager that shows an array of images passed in the "urls" extra, one zoomable
 * PhotoView per page. It opens on the page given by the "index" extra, default 0. The activity
 * finishes at once when the array is missing. Each page loads its image through ImageLocal, shows
 * the shared loading dialog while it loads, and tapping any page closes the browser.
 */
package com.jalrarex.assist.base.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalrarex.assist.R;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.PhotoView.PhotoView;

public class ImageArrayBrowserActivity extends BaseActivity {
	private ViewPager image_array_vp;
	private String[] photoArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_array_browser);
		image_array_vp = (ViewPager) findViewById(R.id.image_array_vp);
		// A 15 dp gap between pages: at density 3.0 this is 45 px.
		image_array_vp.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));

		if (getIntent().hasExtra("urls") && (getIntent().getStringArrayExtra("urls") != null)) {
			photoArray = getIntent().getStringArrayExtra("urls");
		} else {
			finish();
			return;
		}
		// The adapter reads photoArray, which is set just above; the early return means the
		// adapter is never attached without it.
		image_array_vp.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return photoArray.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so identity is enough to match a
				// view to its page.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				PhotoView photoView = new PhotoView(ImageArrayBrowserActivity.this);
				photoView.enable();
				photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// An empty or null entry shows a placeholder drawable instead of being loaded, so
				// the page is never left blank.
				if (TextUtils.isEmpty(photoArray[position])) {
					ImageLocal.LoadImage("drawable://" + R.drawable.img_photo_empty, photoView);
				} else {
					ImageLocal.loadImage(ImageLocal.getBigImagePath(photoArray[position]), photoView, new ImageLocal.GybsImageLoadingListener() {
						@Override
						public void onLoadingStarted(View view) {
							showLoadingDialog();
						}

						@Override
						public void onLoadingFailed(View view) {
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

				}
				photoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(photoView);
				return photoView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the same view that instantiateItem added, so pages the pager drops from
				// its window do not build up in the container.
				container.removeView((View) (object));
			}
		});
		image_array_vp.setCurrentItem(getIntent().getIntExtra("index", 0));
	}

}
