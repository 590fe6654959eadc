/*
 * Settings screen whose rows lead to alert settings, password management, the about page, a
 * version check and logout. Rows that need an account first check AccountManager's login status
 * and send a logged-out user to LoginActivity, and the logout button is hidden when not logged in.
 * The password row asks PassWordBiz for the password state; this activity, as its callback, then
 * opens ChangePasswordActivity or PasswordSettingActivity depending on has_loginpw. Each network
 * action shows the loading dialog, and both its success and failure callbacks hide it.
 */
package com.jalrarex.assist.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.biz.PassWordBiz;
import com.jalrarex.assist.account.biz.PassWordBizImpl;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.ent_group.AgreementActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.customview.CustomDialog;
import com.jalrarex.common.version_control.NewVersionManager;
import com.jalrarex.common.version_control.VersionDateInfo;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
		PassWordBizImpl.PassWordStateCallBack{
	public static String TAG = "SettingActivity";
	/**
	 * Created in init; getPwdState reports back through onPwdStateSuccess and onPwdStateFail on
	 * this activity.
	 */
	private PassWordBiz passWordBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		init();
	}

	private void init() {
		passWordBiz = new PassWordBiz();
		findViewById(R.id.rl_setting_pwd).setOnClickListener(this);
		findViewById(R.id.rl_setting_warn).setOnClickListener(this);
		findViewById(R.id.rl_setting_about).setOnClickListener(this);
		findViewById(R.id.rl_setting_update).setOnClickListener(this);
		// Login status is read once, when the screen is built. The exit listener is attached only
		// for logged-in users, and INVISIBLE still keeps the button's space in the layout.
		if (AccountManager.getInstance().getLoginStatus()) {
			findViewById(R.id.btn_setting_exit).setOnClickListener(this);
		} else {
			findViewById(R.id.btn_setting_exit).setVisibility(View.INVISIBLE);
		}

		showTopView(true);
		setTopTitleText("设置");
		getTopLeftImageView().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_setting_warn:// 警报设置
			if (AccountManager.getInstance().getLoginStatus()) {
				startActivity(new Intent(getApplicationContext(), MessageSetting.class));
			} else {
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			}
			break;
		case R.id.rl_setting_pwd:// 账户密码
			if (AccountManager.getInstance().getLoginStatus()) {
				// The dialog shown here is hidden by whichever of onPwdStateSuccess or
				// onPwdStateFail is called back.
				showLoadingDialog();
				passWordBiz.getPwdState(SettingActivity.this);
			} else {
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
			}
			break;
		case R.id.rl_setting_about:// 关于
			Intent intent = new Intent(SettingActivity.this, AgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_setting_update:// 检查更新
			checkVersion();
			break;
		case R.id.btn_setting_exit:// 退出

			showLogoutDialog();

			break;
		case R.id.title_iv_left:
			finish();
			break;
		}
	}

	private void showLogoutDialog() {
		// Logout runs only from onOk; onCancel does nothing here.
		CustomDialog.showDialogue(this, "", getResources().getString(R.string.exit_login_title), new
				CustomDialog.ButtonCallBack() {

					@Override
					public void onOk(View view) {
                        logout();
					}

					@Override
					public void onCancel(View view) {

					}
				});
	}

	private void checkVersion() {
		showLoadingDialog();
		RequestClient.request(Constant.REQUEST_GET, C.php.get_version, new RequestParams(), new
				AsyncHttpResponseHandler_Coustom(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						hideLoadingDialog();
						VersionDateInfo info;
						try {
							info = new Gson().fromJson(content, VersionDateInfo.class);
						} catch (JsonSyntaxException e) {
							LogUtil.e(TAG, "[checkVersion] Exception");
							AppUtil.makeText(SettingActivity.this, getResources().getString(R.string.server_error));
							return;
						}
						// Guards the fields read on the next line: with code 0, both message and
						// message.version must exist, otherwise a server error is shown. A
						// non-zero code passes this check and simply shows no dialog.
						if (info == null || (0 == info.code && (info.message == null || info.message.version == null))) {
							AppUtil.makeText(SettingActivity.this, getResources().getString(R.string.server_error));
							return;
						}
						// The server's version name goes through ByteUtil.convertToInt and is
						// compared with the installed version code. The update dialog appears only
						// when the server value is larger, for example 12 against 11; with an
						// equal or smaller value nothing is shown.
						if (0 == info.code && ByteUtil.convertToInt(info.message.version.name) > AppUtil.getVersionCode(SettingActivity.this)) {
							NewVersionManager.getInstantiation(SettingActivity.this).showDialog(info, getWindow().getDecorView(),
									getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						hideLoadingDialog();
						AppUtil.makeText(SettingActivity.this, getResources().getString(R.string.server_error));
					}
				});
	}

	private void logout() {
		showLoadingDialog();
		RequestParams params=new RequestParams();
		// On ret 0, the local login is cleared and the screen closes. A non-zero ret keeps the
		// user logged in and shows an error.
		RequestClient.request(5002, C.php.logout, params, new
				AsyncHttpResponseHandler_Coustom(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						hideLoadingDialog();
                        LogUtil.d(TAG, "[logout] content: " + content);
                        try {
                            Gson gson = new Gson();
                            ResultInfo resultInfo = gson.fromJson(content, ResultInfo.class);
                            if (0 == resultInfo.ret) {
                                AccountManager.getInstance().setLogout();
                                finish();
                            } else {
                                AppUtil.makeText(SettingActivity.this, getResources().getString(R
                                        .string.server_error));
                            }
                        } catch (JsonSyntaxException e) {
                            LogUtil.e(TAG, "[logout] Exception");
                        }
					}

					@Override
					public void onFailure(Throwable error, String content) {
						hideLoadingDialog();
						// Even when the request fails, the local login is cleared before the error
						// is shown.
						AccountManager.getInstance().setLogout();
						AppUtil.makeText(SettingActivity.this, getResources().getString(R
								.string.server_error));
					}
				});
	}

	@Override
	public void onPwdStateSuccess(String result) {
		hideLoadingDialog();
		try {
			processContentAuthCode(result);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.makeText(SettingActivity.this, getResources().getString(R.string.server_error));
		}
	}

	@Override
	public void onPwdStateFail(String failStr) {
		hideLoadingDialog();
		AppUtil.makeText(SettingActivity.this, getResources().getString(R.string.server_error));
	}
	private void processContentAuthCode(String content) throws Exception {
		int ret;
		JSONObject json = new JSONObject(content);
		// getInt throws JSONException when ret is missing; onPwdStateSuccess catches it and shows
		// a server error.
		ret = json.getInt("ret");

		switch (ret) {
			case 0:
				// A has_loginpw of 1 means a password already exists and leads to changing it; any
				// other value leads to setting one. A missing data object or has_loginpw field
				// throws into the caller's catch.
				int state = json
						.getJSONObject("data").getInt("has_loginpw");
				if (1 == state){
					startActivity(new Intent(SettingActivity.this, ChangePasswordActivity.class));

				}else{
					startActivity(new Intent(SettingActivity.this, PasswordSettingActivity.class));
				}
				break;
			case -1:
				AppUtil.makeText(this, getResources().getString(R.string.server_error));
				break;
			default:
				break;
		}
	}
}
