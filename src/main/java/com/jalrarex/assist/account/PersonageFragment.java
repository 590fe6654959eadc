/*
 * Builds the account page: a header that shows the nickname and avatar when logged in, or a login
 * prompt otherwise, and a list of rows that open login-gated or plain screens, web pages and a
 * share panel. onCreateView stores the screen size and context, inflates the layout, and lets init
 * bind the views, fetch the avatar and prepare the share helper. onResume re-reads login state
 * from AccountManager each time the page returns, so the header follows logins and logouts done on
 * other screens. Activity results are passed to the share helper. showHeadImage can present the
 * avatar scaled to the screen in a full-screen popup.
 */
package com.jalrarex.assist.account;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.H5Utils;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.MPermissionsUtils;
import com.jalrarex.common.RoundImageView;
import com.jalrarex.common.UMShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.media.UMImage;

/**
 * 我的
 */
public class PersonageFragment extends Fragment implements View.OnClickListener {
	private TextView tv_name;
	private TextView tv_unLonig;
	private PopupWindow mPopupWindow;
	private RoundImageView ci_head;
	/**
	 * Last avatar bitmap, set either by the local image callback in onResume or from the
	 * ImageView's drawable in showHeadImage.
	 */
	private Bitmap headBitmap;
	private Context context;
	/**
	 * Both flags are overwritten from AccountManager in every onResume; onClick asks
	 * AccountManager directly instead of reading them.
	 */
	private boolean isLogin = false;
	private boolean havaEnt = false;
	
	/**
	 * Screen size in pixels, captured in onCreateView and used to scale the avatar and to size the
	 * full-screen popup.
	 */
	private int displayWidth, displayHeight;
	
	//友盟分享
	private UMShareUtils umengUmShareUtils;

	private String shareTitle = "最快最专业的服务在哪儿，你还不知道？工业帮手等你来！";
	/**
	 * onClick passes this same C.h5.app_share value as the share link, so the content and the link
	 * are identical.
	 */
	private String shareContent = C.h5.app_share;
	private UMImage image;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps this instance when the host activity is recreated, so the fields survive, while
		// onCreateView still runs again and rebinds the views.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DisplayMetrics dm = new DisplayMetrics();
		context = getActivity();

		// Read before inflating, so the size is known before any popup can be shown.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;

		View v = inflater.inflate(R.layout.fragment_personage, container, false);

		init(v);

		return v;
	}

	private void init(View v) {

		tv_name = (TextView) v.findViewById(R.id.tv_change_name);
		tv_unLonig = (TextView) v.findViewById(R.id.tv_unlonig);
		ci_head = (RoundImageView) v.findViewById(R.id.ci_personage_head);

		tv_unLonig.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		ci_head.setOnClickListener(this);

		v.findViewById(R.id.rl_personage_collect).setOnClickListener(this);
		v.findViewById(R.id.rl_personage_order).setOnClickListener(this);
		v.findViewById(R.id.rl_personage_point).setOnClickListener(this);
		v.findViewById(R.id.rl_personage_recommend).setOnClickListener(this);
		v.findViewById(R.id.rl_personage_service).setOnClickListener(this);
		v.findViewById(R.id.rl_personage_setting).setOnClickListener(this);
		v.findViewById(R.id.rl_personage_couple_back).setOnClickListener(this);
		v.findViewById(R.id.rl_personage_server_process).setOnClickListener(this);
		v.findViewById(R.id.rl_personage_charging_standard).setOnClickListener(this);
		v.findViewById(R.id.rl_personage_share).setOnClickListener(this);

		// Shows the server copy of the avatar as soon as a stored user exists; onResume then
		// replaces it with the locally cached image or the default picture.
		onDeleteImageHead();

		String[] mPermissionList = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
				Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS };
		MPermissionsUtils.getInstance().requestPermissions(getActivity(), 100, mPermissionList);

		umengUmShareUtils = new UMShareUtils(getActivity());
		// Decoded once here, so every share reuses the same logo image.
		image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_logo));
	}

	private void onDeleteImageHead() {
		UserData uu = AccountManager.getInstance().getUser();
		if (uu != null) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The URL is the base URL plus uid and .jpg; for example, uid 42 gives user_image_url
			// + "42.jpg". The image loads asynchronously into ci_head.
			imageLoader.displayImage(Constant.user_image_url + uu.uid + ".jpg", ci_head);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		isLogin = AccountManager.getInstance().getLoginStatus();
		havaEnt = AccountManager.getInstance().getEntStatus();
		
		if (isLogin) {
			tv_unLonig.setVisibility(View.GONE);
			UserData uu = AccountManager.getInstance().getUser();
			tv_name.setVisibility(View.VISIBLE);
			tv_name.setText(uu.nick);
			
			String fileName = uu.uid + ".jpg";
			String pic = Constant.user_image_url + fileName;
			
			// ImageLocal is given both the local file name and the remote URL; its callback
			// delivers the bitmap, which is cut to a 100x100 centre crop for the round view.
			ImageLocal.LoadImage(getActivity(), fileName, pic, new ImageLocal.LoadingListener() {
				@Override
				public void onLoadingComplete(Bitmap bitmap) {
					headBitmap = bitmap;
					ci_head.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, 100, 100));
				}
			});
			
		} else {
			tv_name.setVisibility(View.GONE);
			tv_unLonig.setVisibility(View.VISIBLE);
			// When logged out, the default avatar replaces any image that onDeleteImageHead set
			// earlier.
			ci_head.setImageResource(R.drawable.img_yonghushifu148);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Name and avatar taps open the profile screen only for a logged-in user; otherwise they
		// open LoginActivity instead.
		case R.id.tv_change_name:
			if (!AccountManager.getInstance().getLoginStatus()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}
			intent = new Intent(getActivity(), PersonageDataActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_unlonig:
			intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.ci_personage_head:
			if (!AccountManager.getInstance().getLoginStatus()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}
			startActivity(new Intent(getActivity(), PersonageDataActivity.class));
			break;

		// Same login gate as above: logged-in users get the wallet, others get LoginActivity.
		case R.id.rl_personage_point: // 普通用户我的钱包跳转
			if (AccountManager.getInstance().getLoginStatus()) {
				intent = new Intent(getActivity(), PurseActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_personage_service:
			intent = new Intent(getActivity(), ServiceStatementActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_personage_server_process:  //服务流程
			H5Utils.intentServiceProcess(getActivity());
			break;
		case R.id.rl_personage_charging_standard:  //收费标准
			H5Utils.intentChargingStandard(getActivity());
			break;
		case R.id.rl_personage_share:  //分享
			// The tapped row is passed as the anchor view for the share popup.
			umengUmShareUtils.showUMengSharePop(getActivity(), v, shareTitle, shareContent, C.h5.app_share ,image);
			break;

		case R.id.rl_personage_couple_back:
			H5Utils.intentFeedBack(getActivity());
			break;

		case R.id.rl_personage_setting:
			intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void showHeadImage(ImageView iv) {
		View conentView = View.inflate(context, R.layout.pop_photo_view, null);
		LinearLayout ll_pop_photo = (LinearLayout) conentView.findViewById(R.id.ll_pop_photo);
		ImageView iv_shouye = (ImageView) conentView.findViewById(R.id.imageview1);

		// The view must hold a BitmapDrawable, because the bitmap is taken straight from its
		// drawable.
		BitmapDrawable drawable = (BitmapDrawable) iv.getDrawable();
		headBitmap = drawable.getBitmap();

		if (headBitmap != null) {
			float scaleWidth = ((float) displayWidth) / headBitmap.getWidth();
			float scaleHeight = ((float) displayHeight) / headBitmap.getHeight();
			Matrix matrix = new Matrix();
			// The smaller ratio is applied so the whole image fits. On a 1080x1920 screen, a
			// 200x200 avatar gives ratios of 5.4 and 9.6, so 5.4 is used and the result is
			// 1080x1080.
			if (scaleWidth > scaleHeight)
				matrix.postScale(scaleHeight, scaleHeight);
			else
				matrix.postScale(scaleWidth, scaleWidth);
			Bitmap newBmp = Bitmap.createBitmap(headBitmap, 0, 0, headBitmap.getWidth(), headBitmap.getHeight(), matrix, true);

			iv_shouye.setImageBitmap(newBmp);

			ll_pop_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});

			showPopupWindowFull(iv, conentView);
		}

	}

	public void showPopupWindowFull(View view, View conentView) {
		// The popup covers the full display size and is focusable. It is placed at y equal to the
		// status bar height, so its top starts below the status bar.
		mPopupWindow = new PopupWindow(conentView, displayWidth, displayHeight, true);

		mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, AppUtil.getStatusBarHeight(context));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void dismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			// Clearing the field makes a second call a no-op.
			mPopupWindow = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is forwarded, so the share helper can complete the flows it
		// started.
		umengUmShareUtils.onActivityResult(requestCode, resultCode, data);
	}
}
