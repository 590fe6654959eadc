/*
 * Registers a new account using a phone number, an SMS code, a password and an optional invitation
 * code. Requesting a code validates the number, shows a waiting label, sends op 1 after 500 ms and
 * starts a countdown that brings the request link back at zero. Registering sends op 2 to the same
 * endpoint; processContent maps each ret value to a toast, or on 0 to registerSuccess. On success
 * the user is saved, a per-user message table and a welcome message are created, ClientManage and
 * MessageProtocol are initialised, and HomeActivity replaces this screen. Text watchers keep the
 * register button enabled only while the phone, password and code fields are all non-blank.
 */
package com.jalrarex.assist.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppSQLite;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.H5Utils;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.MessageProtocol;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.message.AssistMessageInfo;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.TimerUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
	public static final String TAG = "RegisterActivity";
	private EditText et_phone, et_pwd, et_inivaCode , et_code;
	private Button register_btn;
	private ImageView iv_clear;

	private TextView tv_getCode,tv_waitCode;

	/**
	 * Values of the op parameter; processContent checks the same value to decide how to parse the
	 * reply.
	 */
	private final String REQUEST_OP_GETCODE = "1";
	private final String REQUEST_OP_REGISTER = "2";

	private TimerUtil timerUtil;
	/**
	 * Countdown seconds, decremented before display and reset to 60 when it reaches zero.
	 */
	private int recLen = 60;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		init();

	}

	private void init() {
		tv_waitCode = ((TextView) findViewById(R.id.wait_register_code));
		tv_getCode = ((TextView) findViewById(R.id.get_register_code));
		et_phone = (EditText) findViewById(R.id.register_et_phont);
		et_pwd = (EditText) findViewById(R.id.register_pwd_et);
		et_code = (EditText) findViewById(R.id.register_et_code);
		iv_clear = (ImageView) findViewById(R.id.register_clear_phone);
		et_inivaCode = (EditText) findViewById(R.id.register_et_invicode);

		// All three fields share one watcher, so any edit re-evaluates the button state for the
		// whole form.
		et_phone.addTextChangedListener(this);
		et_pwd.addTextChangedListener(this);
		et_code.addTextChangedListener(this);

		iv_clear.setOnClickListener(this);
		findViewById(R.id.get_register_code).setOnClickListener(this);

		CheckBox checkBox = (CheckBox) findViewById(R.id.regiter_show_pwd);
		checkBox.setOnCheckedChangeListener(this);

		register_btn = (Button) findViewById(R.id.register_btn);
		register_btn.setOnClickListener(this);
		findViewById(R.id.tv_register_agreement).setOnClickListener(this);

		findViewById(R.id.register_background_layout).setOnClickListener(this);

		showTopView(true);
		setTopTitleText("新用户注册");
		getTopLeftImageView().setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "register_1001");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Stops the countdown and drops any pending delayed code request, so neither runs after
		// the activity is gone.
		if (timerUtil != null) {
			timerUtil.stopTimerTask();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_background_layout:
			AppUtil.closeInputMethod(this, et_phone);
			break;
		case R.id.register_clear_phone:
			et_phone.setText("");
			break;
		case R.id.get_register_code:
			getRegisterCode();
			break;
		case R.id.register_btn:
			register();
			break;
		case R.id.tv_register_agreement:
			H5Utils.intentServiceAgreement(this);
			break;
		case R.id.title_iv_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by register and getRegisterCode. The delayed runnable reads it 500 ms later and
	 * registerSuccess stores it, so both see the last value read from et_phone.
	 */
	String userName;
	String pwd;

	private void register() {
		userName = et_phone.getText().toString();
		
		// Only the length is checked here, not the phone pattern used for code requests, so any
		// input of 11 or more characters passes.
		if (TextUtils.isEmpty(userName) || userName.length() < 11) {
			AppUtil.makeText(this, getResources().getString(R.string.account_error));
			return;
		}
		pwd = et_pwd.getText().toString();
		// A short password gives no toast; instead the field is cleared and its hint turns red.
		if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
			et_pwd.setText("");
			et_pwd.setHintTextColor(getResources().getColor(R.color.red));
			return;
		}
		String code = et_code.getText().toString();
		RequestParams params = new RequestParams();
		params.put("phone", userName);
		params.put("verfcode", code);
		params.put("pw", pwd);
		params.put("invitation_code", et_inivaCode.getText().toString());
		
		sendRequest(params, REQUEST_OP_REGISTER);
	}

	private void getRegisterCode() {
		userName = et_phone.getText().toString();

		// Accepts exactly eleven digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more
		// digits. A ten-digit number, or one starting with 12 or 16, is rejected.
		if (TextUtils.isEmpty(userName) || !userName.matches("[1][345789]\\d{9}")) {
			AppUtil.makeText(this, getResources().getString(R.string.illegal_phont));
			return;
		}
		
		// Hiding the request link stops further taps until the countdown restores it.
		tv_getCode.setVisibility(View.GONE);
		tv_waitCode.setVisibility(View.VISIBLE);
		tv_waitCode.setText("正在获取...");
		
		// After 500 ms the request is sent and the countdown starts at once, whatever the server
		// replies.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				RequestParams params = new RequestParams();
				params.put("phone", userName);

				sendRequest(params, REQUEST_OP_GETCODE);
				startTimer();
			}
		}, 500);

		MobclickAgent.onEvent(this, "register_1002");
	}

	private void sendRequest(RequestParams params, final String op) {
		// Both callbacks re-enable the button, after the reply has been handled or the failure has
		// been reported.
		register_btn.setEnabled(false);
		params.put("op", op);
		RequestClient.request(5002, C.php.register, params, new AsyncHttpResponseHandler_Coustom(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				LogUtil.d(TAG, "[register] content: " + content);
				// Any exception thrown while parsing or handling the reply becomes the generic
				// server error toast.
				try {
					processContent(content, op);
				} catch (Exception e) {
					e.printStackTrace();
					AppUtil.makeText(RegisterActivity.this, RegisterActivity.this.getResources().getString(R.string.server_error));
				}
				register_btn.setEnabled(true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				AppUtil.makeText(RegisterActivity.this, RegisterActivity.this.getResources().getString(R.string.server_error));
				register_btn.setEnabled(true);
				MobclickAgent.onEvent(RegisterActivity.this, "register_1004");
			}

		});
	}

	private void processContent(String content, String op) throws Exception {
		// Both ops share one endpoint but have different reply shapes: op 1 is read as ResultInfo,
		// and op 2 as AssistUserInfo carrying the user data. A ret value with no case below is
		// ignored.
		if (op.equals(REQUEST_OP_GETCODE)) {
			ResultInfo result = new Gson().fromJson(content, ResultInfo.class);
			switch (result.ret) {
			// Success only records an analytics event, because the countdown already started when
			// the request was sent.
			case 0:
				MobclickAgent.onEvent(this, "register_1003");
				break;
			case -1:
				AppUtil.makeText(this, getResources().getString(R.string.server_error));
				MobclickAgent.onEvent(this, "register_1004");
				break;
			case 20005:
				AppUtil.makeText(this, getResources().getString(R.string.phone_register));
				break;
			case 20016:
				AppUtil.makeText(this, getResources().getString(R.string.request_overrun_30m));
				break;
			case 20015:
				AppUtil.makeText(this, getResources().getString(R.string.request_overrun_24h));
				break;
			}
		} else if (op.equals(REQUEST_OP_REGISTER)) {
			AssistUserInfo result = new Gson().fromJson(content, AssistUserInfo.class);
			switch (result.ret) {
			case 0:
				registerSuccess(result.data);
				break;
			case 20002:
				AppUtil.makeText(this, getResources().getString(R.string.code_error));
				break;
			case -1:
				AppUtil.makeText(this, getResources().getString(R.string.server_error));
				break;
			case 20005:
				AppUtil.makeText(this, getResources().getString(R.string.phone_register));
				break;
			}
		}
	}

	private void registerSuccess(UserData userData) {
        // The user is saved first. Then the table named msmq plus the uid (msmq42 for uid 42) and
        // its welcome message are created. Only after that is the phone number stored and are the
        // client managers initialised, before HomeActivity opens and this screen finishes.
        AccountManager.getInstance().saveUserInfo(userData);
        // 创建数据库表
        String TABLE = "msmq" + userData.uid;
        AppSQLite.getInstantiation(this).create(TABLE);
        // 创建本地消息
        createMessage(userData.uid);

		// userName still holds the number read in register, since only a register reply leads
		// here.
		AppUtil.putString(getApplicationContext(), userName, "phont");
        ClientManage.getInstance().init();
        MessageProtocol.initReqsIndex();
        
        startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	/** 创建本地消息 */
	private void createMessage(int uid) {
		AssistMessageInfo gmInfo = new AssistMessageInfo();
		gmInfo.auth = 1;
		gmInfo.title = MainApp.getInstance().getResources().getString(R.string.message_register);
		gmInfo.body = getResources().getString(R.string.join_welcomes);
		gmInfo.uid = uid;
		// The current date string is parsed back with the yyyy-MM-dd HH:mm pattern, so the stored
		// time keeps minute precision.
		gmInfo.time = DateUtil.getStringToDate(DateUtil.getCurrentDate(), "yyyy-MM-dd HH:mm");
		gmInfo.type = "0";

		List<AssistMessageInfo> list = new ArrayList<AssistMessageInfo>();
		list.add(gmInfo);

		MainApp.getInstance().addMessageList(1, list);
	}

	private void startTimer() {
		// Created once and then reused; after a finished countdown, recLen is back at 60 for the
		// next run.
		if (timerUtil == null) {
			timerUtil = new TimerUtil(handler, new Runnable() {
				@Override
				public void run() {
					// The pre-decrement makes the first tick show 59s and the last show 0s. At
					// zero the timer stops, the count resets to 60 and the request link returns.
					tv_waitCode.setText(--recLen + "s后重试");
					if (recLen <= 0) {
						timerUtil.stopTimerTask();
						recLen = 60;
						tv_waitCode.setVisibility(View.GONE);
						tv_getCode.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		timerUtil.startTimerTask();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Checked shows the password as plain text; unchecked masks it again.
			et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// When empty, the clear icon is made INVISIBLE rather than GONE, so it keeps its space in
		// the layout.
		if (et_phone.getText().length() > 0) {
			iv_clear.setVisibility(View.VISIBLE);
		} else {
			iv_clear.setVisibility(View.INVISIBLE);
		}
		
		// Because the checks trim first, input made only of spaces keeps the button disabled.
		if (et_phone.getText().toString().trim().length() > 0 &&
				et_pwd.getText().toString().trim().length() > 0 &&
				et_code.getText().toString().trim().length() > 0) {
			register_btn.setEnabled(true);
		} else {
			register_btn.setEnabled(false);
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
