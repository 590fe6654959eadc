/*
 * Two-step password recovery: the user enters a phone number and asks for a verification code,
 * then enters that code and continues to ResetpwdActivity with both values. Both steps post to
 * set_pw_by_phone through sendRequest, with type "0" to request a code and "1" to check the phone
 * and code, and processContent branches on that type. Requesting a code swaps the get-code label
 * for a waiting label. On success, a TimerUtil counts recLen down from 60 before restoring the
 * label, and every failed code request restores it at once. onDestroy stops the timer.
 */
package com.jalrarex.assist.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.TimerUtil;
import com.loopj.android.http.RequestParams;

/**
 * 重置密码
 */
public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    public static final String TAG = "RetrievePasswordActivity";

    private EditText et_phont;
    private EditText et_code;
    private Button reset_btn;
    private TextView tv_getCode;
    private TextView tv_waitCode;
    /**
     * 定时器
     */
    private TimerUtil timerUtil;
    /**
     * 记录计时器的秒数
     */
    private int recLen = 60;

    /**
     * 延迟
     */
    private Handler handler = new Handler();

    /**
     * Kept in fields because sendRequest reads them. userName is refreshed by both next and
     * getCode, but code only by next, so a code request sends whatever code next last read (null
     * if next has not run).
     */
    String userName, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        init();
    }

    private void init() {
        findViewById(R.id.get_reset_code).setOnClickListener(this);
        reset_btn = (Button) findViewById(R.id.reset_btn);
        reset_btn.setOnClickListener(this);
        et_phont = (EditText) findViewById(R.id.reset_phont_email_et);
        et_phont.addTextChangedListener(this);
        et_code = (EditText) findViewById(R.id.reset_code);
        et_code.addTextChangedListener(this);
        tv_getCode = (TextView) findViewById(R.id.get_reset_code);
        tv_waitCode = (TextView) findViewById(R.id.wait_reset_code);
        findViewById(R.id.reset_background_layout).setOnClickListener(this);
        showTopView(true);
        setTopTitleText("找回密码");
        getTopLeftImageView().setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                AppUtil.closeInputMethod(this, et_phont);
                next();
                break;
            case R.id.reset_background_layout:
                //点击空白处隐藏软键盘
                AppUtil.closeInputMethod(this, et_phont);
                break;
            case R.id.get_reset_code:
                getCode();
                break;
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void next() {
        userName = et_phont.getText().toString();
        // Only length is checked here: anything under 11 characters is rejected, while longer or
        // non-numeric input passes, unlike the stricter pattern in getCode.
        if (TextUtils.isEmpty(userName) || userName.length() < 11) {
            AppUtil.makeText(this, getResources().getString(R.string.account_error));
            return;
        }
        code = et_code.getText().toString();
        //验证码不为空
        if (TextUtils.isEmpty(code)) {
            AppUtil.makeText(this, getResources().getString(R.string.code_error));
        } else {
            // Type "1" asks the server to check the phone and code together; on ret 0,
            // processContent opens ResetpwdActivity.
            sendRequest("1");
        }
    }

    /**
     * 请求验证码
     */
    private void getCode() {
        userName = et_phont.getText().toString();
        //判断手机号码
        if (TextUtils.isEmpty(userName) || !userName.matches("[1][345789]\\d{9}")) {
            AppUtil.makeText(this, getResources().getString(R.string.illegal_phont));
        } else {
            requestCode();
        }
    }

    private void requestCode() {
        // The label swap happens at once, giving feedback during the 1000 ms before the request
        // goes out. Hiding the get-code label also keeps it from being tapped again until a branch
        // restores it.
        tv_getCode.setVisibility(View.GONE);
        tv_waitCode.setVisibility(View.VISIBLE);
        tv_waitCode.setText("正在获取...");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRequest("0");
            }
        }, 1000);
    }

    private void sendRequest(final String type) {
        RequestParams params = new RequestParams();
        params.put("phone", userName);
        params.put("type", type);
        params.put("verfcode", code);
        RequestClient.request(5002, C.php.set_pw_by_phone, params, new
                AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.d(TAG, "[setpwp] content: " + content);
                try {
                    processContent(content, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The label is only restored for a code request; a failed check (type "1")
                    // leaves the labels as they are.
                    if ("0".equals(type)) {
                        tv_waitCode.setVisibility(View.GONE);
                        tv_getCode.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                AppUtil.makeText(RetrievePasswordActivity.this, getResources().getString
                        (R.string.server_error));
                if ("0".equals(type)) {
                    tv_waitCode.setVisibility(View.GONE);
                    tv_getCode.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void processContent(String content, String type) throws Exception {
        Gson gson = new Gson();
        ResultInfo resultInfo = gson.fromJson(content, ResultInfo.class);
        // With ret 0, type "0" starts the countdown and returns early, skipping the label restore
        // below, while type "1" opens ResetpwdActivity with the phone and code. The codes 20004
        // and 20002 show specific messages; other codes show nothing. A null ResultInfo throws
        // here and is handled in sendRequest's catch.
        switch (resultInfo.ret) {
            case 0:
                if ("0".equals(type)) {
                    startTimer();
                    return;
                } else if ("1".equals(type)) {
                    Intent intent = new Intent(getApplicationContext(), ResetpwdActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("userName", userName);
                    startActivity(intent);
                }
                break;
            case -1:
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
            case 20004:
                AppUtil.makeText(this, "无效手机号码");
                break;
            case 20002:
                AppUtil.makeText(this, getResources().getString(R.string.code_error));
                break;
            default:
                break;
        }
        // Reached for every outcome except a successful code request, so a refused code request
        // gives the get-code label back right away.
        if ("0".equals(type)) {
            tv_waitCode.setVisibility(View.GONE);
            tv_getCode.setVisibility(View.VISIBLE);
        }
    }

    private void startTimer() {
        // Created only on the first successful code request and reused for later ones, so it keeps
        // sharing the same recLen.
        if (null == timerUtil) {
            timerUtil = new TimerUtil(handler, new Runnable() {
                @Override
                public void run() {
                    // Pre-decrement means the ticks show 59s, 58s, and so on down to 0s. At 0 the
                    // timer stops, recLen goes back to 60 for the next request, and the get-code
                    // label returns.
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
    protected void onDestroy() {
        // timerUtil is still null if no code request ever succeeded, hence the check before
        // stopping the countdown.
        if (null != timerUtil) {
            timerUtil.stopTimerTask();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields must be non-blank after trimming; format checks happen only in next.
        if (et_phont.getText().toString().trim().length() > 0 && et_code.getText()
                .toString().trim().length() > 0) {
            reset_btn.setEnabled(true);
        } else {
            reset_btn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
