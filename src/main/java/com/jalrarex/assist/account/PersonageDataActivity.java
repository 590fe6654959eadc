/*
 * Shows the signed-in user's profile and lets them edit the nickname, sex, city, signature and
 * avatar. init fills the labels from the shared user object and loads the avatar. onClick sends
 * row taps and popup-button taps to editors, which open popups or a city dialog. Every text, sex
 * and city edit goes through sendRequest, which posts one key/value pair with the uid. When the
 * reply has ret 0, it updates the label, the shared user and its saved copy through saveUserInfo.
 * Avatar changes go through CameraProxy, whose result reaches onCameraSuccess, which decodes and
 * rotates the image and hands it to uploadImage.
 */
package com.jalrarex.assist.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.PhotoUtil;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.TitleRelativeLayout;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.CitySelect;
import com.jalrarex.common.Constant;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.MPermissionsUtils;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.RoundImageView;
import com.jalrarex.common.customview.EditTextLimit;
import com.jalrarex.common.photo.CameraCore;
import com.jalrarex.common.photo.CameraProxy;
import com.loopj.android.http.RequestParams;

/**
 * 个人信息设置
 */
public class PersonageDataActivity extends BaseActivity implements View.OnClickListener, CameraCore.CameraResult {

	/**
	 * Built once on the first alterSex call and reused on later calls.
	 */
	private PopupWindow sexPopupWindow ;
	/**
	 * Starts as user.sex and is then overwritten with the value of every successful sendRequest,
	 * whatever its key.
	 */
	private String sex;
	private TextView tv_name,tv_phont,tv_sex,tv_city,tv_descript;
	private UserData user;
	private PhotoUtil photoInstance;
	/**
	 * Set by onCameraSuccess and read by uploadImage. Cleared to null after a successful upload
	 * and recycled in onDestroy.
	 */
	private Bitmap cameraBitmap;
	private CameraProxy cameraProxy;
	private RoundImageView ci_head;
	/**
	 * Screen size in pixels, captured in onCreate and passed to CitySelect in alterCity.
	 */
	private int displayWidth,displayHeight;
	/**
	 * Content of the most recent popup. alterName and alterDescript replace it on every call,
	 * while alterSex inflates a new one only when it or sexPopupWindow is null.
	 */
	private View popView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal__data);
		// The display size is read before init, so alterCity always has it.
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		init();
		// Created after init; it is first used when the avatar row is tapped.
		cameraProxy = new CameraProxy(this,this);
	}
	
	private void init(){
		this.showTopView(true);
		this.setTopTitleText("个人信息");
		this.getTopLeftImageView().setOnClickListener(this);
		photoInstance = PhotoUtil.getInstance();
		// The shared user object; saveUserInfo changes it in place before saving it.
		user = AccountManager.getInstance().getUser();
		ci_head = (RoundImageView) findViewById(R.id.ci_personal_head);
		tv_name = (TextView) findViewById(R.id.tv_personal_name);
		tv_phont = (TextView) findViewById(R.id.tv_personal_phont);
		tv_sex = (TextView) findViewById(R.id.tv_personal_sex);
		tv_city = (TextView) findViewById(R.id.tv_personal_city);
		tv_descript = (TextView) findViewById(R.id.tv_personal_descript);
		findViewById(R.id.rl_personal_head).setOnClickListener(this);
		findViewById(R.id.rl_personal_name).setOnClickListener(this);
		findViewById(R.id.rl_personal_phont).setOnClickListener(this);
		findViewById(R.id.rl_personage_sex).setOnClickListener(this);
		findViewById(R.id.rl_personage_address).setOnClickListener(this);
		findViewById(R.id.rl_personage_signature).setOnClickListener(this);
		tv_name.setText(user.nick);
		tv_phont.setText(AppUtil.formatPhone(user.phone));
		tv_descript.setText(user.descript);
		//没有保存城市时显示定位城市
		if(TextUtils.isEmpty(user.city)){
			tv_city.setText( MainApp.getInstance().getLocationCity());
		}else{
			tv_city.setText(user.city);
		}
		// Sex codes "0" and "1" map to the man and woman strings. Any other value leaves the label
		// as the layout sets it.
		sex = user.sex;
		if("0".equals(sex)){
			tv_sex.setText(getResources().getString(R.string.man));
		}else if("1".equals(sex)){
			tv_sex.setText(getResources().getString(R.string.woman));
		}
		
		// uid plus ".jpg", the same name uploadImage uses when it saves a newly uploaded avatar
		// locally.
		final String fileName = user.uid+".jpg";
		String loadPicture = Constant.user_image_url+fileName;
		ImageLocal.LoadImage(this, fileName, loadPicture, new ImageLocal.LoadingListener() {

			@Override
			public void onLoadingComplete(Bitmap bitmap) {
				// extractThumbnail scales and center-crops the loaded image to 100 by 100 pixels.
				ci_head.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap,100, 100));
			}
		});
	}

	@Override
	public void onClick(View v) {
		
		// Handles both the profile rows and the buttons inside popups, because each popup
		// registers this activity as its click listener.
		switch (v.getId()) {
		//更换头像
		case R.id.rl_personal_head:
			alterHead(v);
			break;
			//修改姓名		
		case R.id.rl_personal_name:
			alterName(v);
			break;
			//修改性别
		case R.id.rl_personage_sex:
			alterSex(v);
			break;
			//修改地址
		case R.id.rl_personage_address:
			alterCity(v);
			break;
			//个性签名
		case R.id.rl_personage_signature:
			alterDescript(v);
			break;
			//个性签名的背景layout
		case R.id.personal_descript_background_layout:
			// A tap on the background of an edit popup only hides the soft keyboard; the popup
			// stays open.
			AppUtil.closeInputMethod(PersonageDataActivity.this.getApplicationContext(),v);
			break;
			//姓名的背景layout
		case R.id.personal_name_background_layout:
			AppUtil.closeInputMethod(PersonageDataActivity.this.getApplicationContext(),v);
			break;
			//修改性别Popupwindown的背景layout
		case R.id.select_sex_background_layout:
			if(AppUtil.mPopupWindow!=null&&AppUtil.mPopupWindow.isShowing()){
				AppUtil.mPopupWindow.dismiss();
			}
			break;
			//Popupwindown的选择男
		case R.id.select_sex_tv_man:
			// Man sends "0" and woman sends "1". tv_sex changes only once the server accepts the
			// value.
			sendRequest("sex", "0", tv_sex);
			break;
			//Popupwindown的选择女
		case R.id.select_sex_tv_woman:
			sendRequest("sex", "1", tv_sex);
			break;
			//Popupwindown的取消
		case R.id.select_sex_tv_cancel:
			if(AppUtil.mPopupWindow!=null&&AppUtil.mPopupWindow.isShowing()){
				AppUtil.mPopupWindow.dismiss();
			}
			break;
		//返回键
		case R.id.title_iv_left:
			finish();
			break;
		}
		
	}

	
	/**
	 * 显示修改个人描述的Popupwindown
	 */
	private void alterDescript(View v){
		// A new view is inflated on every call, so earlier typing is dropped and the field starts
		// from user.descript.
		popView = View.inflate(this,R.layout.personal_descript_view, null);
		popView.findViewById(R.id.personal_descript_background_layout ).setOnClickListener(this);
		alterPerson(v, popView,"descript",user.descript,tv_descript);
	}

	/**
	 * 显示选择性别的Popupwindown
	 */
	private void alterSex(View v){
		if(sexPopupWindow == null||popView == null){
			popView = View.inflate(this,R.layout.select_sex, null);
			popView.findViewById(R.id.select_sex_tv_man).setOnClickListener(this);
			popView.findViewById(R.id.select_sex_tv_woman).setOnClickListener(this);
			popView.findViewById(R.id.select_sex_tv_cancel).setOnClickListener(this);
			popView.findViewById(R.id.select_sex_background_layout).setOnClickListener(this);
			sexPopupWindow = PopupWindowUtil.getPopupWindowBgDark(this, popView, 1);
			// Restores full window opacity, undoing the 0.7 dim applied just before the popup is
			// shown.
			sexPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			});
			sexPopupWindow.setAnimationStyle(R.style.animation_bottom_dialog);
		}
		// The window is dimmed before every show, including when a cached popup is reused.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		sexPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 设置姓名
	 * @param v
	 */
	private void alterName(View v){
		popView = View.inflate(this,R.layout.personal_name_view, null);
		popView.findViewById(R.id.personal_name_background_layout).setOnClickListener(this);
		alterPerson(v, popView,"nick",user.nick,tv_name);
	}
	
	/**
	 * 换头像
	 * @param v
	 */
	private void alterHead(View v){
		photoInstance.showSelectPhotoPop(this, v, new PhotoUtil.OnSelectTypeListener() {
			@Override
			public void onSelectCamera(PopupWindow popupWindow) {
				// The photo path uses a "1_" prefix plus the uid. It is kept in MainApp so that
				// onSaveInstanceState can carry it across activity recreation while the camera
				// runs.
				String filePath = photoInstance.getCameraFilePath("1_"+AccountManager.getInstance().getUser().uid);

				MainApp.getInstance().setFilePath(filePath);
				cameraProxy.getPhoto2CameraCrop(MainApp.getInstance().getFilePath());
			}

			@Override
			public void onSelectAlbum(PopupWindow popupWindow) {
				cameraProxy.getPhoto2AlbumCrop();
			}

			@Override
			public void onSelectCancel(PopupWindow popupWindow) {

			}
		});
	}
	
	private void alterCity(View v){
		CitySelect mCitySelect = new CitySelect(this,displayWidth,displayHeight,AppUtil.getStatusBarHeight(this));
		mCitySelect.showDialog(v, MainApp.getInstance().getLocationCity());
		// The callback is set after showDialog. A chosen city is sent under the "city" key and
		// shown in tv_city on success.
		mCitySelect.setOnCoallBack(new CitySelect.OnCoallBack() {
			
			@Override
			public void succeed(String city) {
				sendRequest("city", city, tv_city);
			}
		});
	}
	
	/**
	 * 显示修改个人信息的Popupwindown
	 * @param v 父容器
	 * @param inflate 填充类的view
	 * @param key 修改的类型
	 * @param value 修改的值
	 * @param tv textview
	 */
	private void alterPerson(View v,View inflate,final String key,final String value,final TextView tv){
		TitleRelativeLayout personTitle = (TitleRelativeLayout) inflate.findViewById(R.id.person_title);
		personTitle.getTitleLeft().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				PopupWindowUtil.dismiss();				
			}
		});
		
		// The layout view must be an EditTextLimit, or the cast throws.
		final EditText editText = (EditTextLimit) inflate.findViewById(R.id.et_person_text);
		editText.setText(value);
		// value must be non-null, since its length puts the cursor at the end of the text.
		editText.setSelection(value.length());
		inflate.findViewById(R.id.title_tv_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Trimming means whitespace-only input counts as empty. It shows a hint and leaves
				// the popup open. Input like "  Amy " is sent as "Amy".
				String nick = editText.getText().toString().trim();
				//先检测空值
				if(TextUtils.isEmpty(nick)){
					AppUtil.makeText(PersonageDataActivity.this, getResources().getString(R.string.group_alter_hint));
				}else{
					sendRequest(key, nick,tv);
				}
			}
		});
		// Shown full screen through PopupWindowUtil. The title's left button, or a successful save
		// in sendRequest, closes it with PopupWindowUtil.dismiss.
		PopupWindowUtil.showPopupWindowFull(this, v, inflate);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to cameraProxy, which reports back through onCameraSuccess or
		// onCameraFail.
		cameraProxy.onResult(requestCode,resultCode,data);
	}

	
	private void uploadImage(){
		showLoadingDialog();
		// For uid 42 this is "42.jpg". The upload name becomes "1_42.jpg", while the local copy
		// keeps "42.jpg" to match the name init loads.
		final String photoName = AccountManager.getInstance().getUser().uid+".jpg";
		//上传图片
		StringBuffer sb = new StringBuffer();
		sb.append("1_");
		sb.append(photoName);
		photoInstance.uploadImage(cameraBitmap, C.php.UPLOAD_IMAGE, sb.toString(), "1",
				new PhotoUtil.OnImageBackListener() {
					@Override
					public void onSuccess(String body) {
						hideLoadingDialog();
						// On success the thumbnail is shown and the full bitmap is saved locally
						// before cameraBitmap is released.
						ci_head.setImageBitmap(ThumbnailUtils.extractThumbnail(cameraBitmap, 100, 100));
						//上传成功之后把图片保存在本地，供下次加载
						ImageLocal.onSaveBitmap(getApplicationContext().getFilesDir().getAbsolutePath(), photoName, cameraBitmap);
						cameraBitmap = null;
					}

					@Override
					public void onFailure(Throwable error, String header) {
						// Failure is only logged. The bitmap stays in cameraBitmap until the next
						// capture replaces it or onDestroy recycles it.
						hideLoadingDialog();
						LogUtil.d("PersonageDataActivity", header);
					}
				});
	}
	
	
	private void sendRequest(final String key,final String value,final TextView tv){
		RequestParams params = new RequestParams();
		params.put("uid", "" + AccountManager.getInstance().getUser().uid);
		params.put(key, value);
		RequestClient.request(5002, C.php.usr_setprofile, params,
                new AsyncHttpResponseHandler_Coustom(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							// Gson returns null for empty content, so an empty reply falls to the
							// server-error toast, as does any non-zero ret.
							ResultInfo result = new Gson().fromJson(content, ResultInfo.class);
							LogUtil.e("PersonageDataActivity", content);
							if (result != null && result.ret == 0) {
								// The popup closes only on success, so a failed save keeps the
								// user's input available for a retry.
								PopupWindowUtil.dismiss();
								if(tv!=null){
									// For the sex key, the codes "0" and "1" are shown as the man and
									// woman strings; any other value is shown as sent.
									if(key.equals("sex") && value.equals("0")){
										tv.setText(getResources().getString(R.string.man));
									}else if(key.equals("sex") && value.equals("1")){
										tv.setText(getResources().getString(R.string.woman));
									}else{
										tv.setText(value);
									}
								}
								// sex takes the value sent under any key, not only "sex".
								sex = value;
								saveUserInfo(key,value);

							} else {
								AppUtil.makeText(PersonageDataActivity.this, getResources().getString(R.string.server_error));
							}

						} catch (JsonSyntaxException e) {
							LogUtil.e("EntGroupDetailsActivity", "[setent] Exception");
							AppUtil.makeText(PersonageDataActivity.this, getResources().getString(R.string.server_error));
						}
					}

					@Override
					public void onFailure(Throwable error, String header) {
						AppUtil.makeText(PersonageDataActivity.this, getResources().getString(R.string.server_error));
					}
				});
	}


	/**
     * 更新本地保存的用户信息
     */
    private void saveUserInfo(String key,String value) {
    	// A key outside these four leaves user unchanged, but user is still saved.
    	if(key.equals("nick")){
    		user.nick = value;
    	}else if(key.equals("sex")){
    		user.sex = value;
    	}else if(key.equals("city")){
    		user.city = value;
    	}else if(key.equals("descript")){
    		user.descript = value;
    	}
    	AccountManager.getInstance().getUser();
    	AccountManager.getInstance().saveUserInfo(user);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any popup still open through PopupWindowUtil before the activity goes away.
		PopupWindowUtil.dismiss();
		// Releases the captured bitmap if it was never uploaded successfully. It is null after a
		// successful upload.
		photoInstance.recycle(cameraBitmap);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera file path so that onRestoreInstanceState can put it back into MainApp
		// if the activity is recreated.
		outState.putString("filePath", MainApp.getInstance().getFilePath());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		MainApp.getInstance().setFilePath(savedInstanceState.getString("filePath"));
	}
	
	@Override
	public void onCameraSuccess(String fileName) {
		// The rotation is read from the image file. A non-zero value such as 90 rotates the
		// decoded bitmap upright before upload.
		int digree = 0;
		// An empty file name does nothing: no decode and no upload.
		if (!TextUtils.isEmpty(fileName)) {
			digree =PhotoUtil.readPictureDegree(fileName);
			cameraBitmap = BitmapFactory.decodeFile(fileName);
			if (digree != 0) {
				cameraBitmap = PhotoUtil.rotaingImageView(digree, cameraBitmap);
			}
			uploadImage();
		}
	}
	
	@Override
	public void onCameraFail(String tips) {
		// Shows the message CameraProxy gives for the failure.
		AppUtil.makeText(getApplicationContext(),tips);
	}
	
	/**
	 * 回复申请权限的请求结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards permission results to MPermissionsUtils, which handles the permission requests
		// made during camera or album selection.
		MPermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
