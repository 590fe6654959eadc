/*
 * Signs a user in with a phone number and an SMS code, then prepares the app's local state for
 * that user. Tapping get-code validates the number, swaps in a waiting label and, after 500 ms,
 * asks LoginBiz for a code; its callbacks either run a countdown on that label or restore the
 * button. Tapping login sends the phone and code through LoginBiz. A ret of 0 leads to
 * initAppDate, which sets up the per-user message table, message lists, account and client thread
 * before closing the screen. A LoginActivityFinishEvent on EventBus also closes it.
 */
package com.jalrarex.assist.account;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.biz.LoginBiz;
import com.jalrarex.assist.account.biz.LoginBizImpl;
import com.jalrarex.assist.account.utils.LoginUtils;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppSQLite;
import com.jalrarex.assist.base.H5Utils;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.MessageProtocol;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.eventbus.LoginActivityFinishEvent;
import com.jalrarex.assist.message.AssistMessageInfo;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.SoftKeyBoardVisibleListener;
import com.jalrarex.common.TimerUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 登录界面
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener, SoftKeyBoardVisibleListener.OnSoftKeyBoardVisibleListener, LoginBizImpl.AuthCodeCallback,
        LoginBizImpl.AuthCodeLoginCallback, TextWatcher {

    //日志
    public static final String TAG = "LoginActivity";

    private EditText et_phone, login_et_code;
    private Button btn_login;
    private LinearLayout login_bg_layout;
    private ScrollView login_scrollview;
    private ImageView login_appname_iv;
    private TextView tv_login_pwd_login, get_login_code, wait_login_code; // 使用密码登陆
    /**
     * One main-thread handler serves the delayed code request, the countdown timer and the
     * keyboard scroll posts.
     */
    private Handler handler = new Handler();
    /**
     * Time when login was tapped; initAppDate stores it under the "timestamp" key once login
     * succeeds.
     */
    private long mTimeStamp;

    //tag  100 二维码，0普通登录
    private int tag;

    /**
     * Created lazily by startTimer and then reused. recLen holds the remaining countdown, and
     * stopTimer resets it to 60.
     */
    private TimerUtil timerUtil;
    private int recLen = 60;

    private LoginBiz loginBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_login);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.login_phont_email_et);
        btn_login = (Button) findViewById(R.id.login_btn);
        login_bg_layout = (LinearLayout) findViewById(R.id.login_bg_layout);
        login_scrollview = (ScrollView) findViewById(R.id.login_scrollview);
        login_appname_iv = (ImageView) findViewById(R.id.login_appname_iv);
        tv_login_pwd_login = (TextView) findViewById(R.id.tv_login_pwd_login);

        // Prefills the phone from the last successful login, which initAppDate saves under the
        // same "phont" key. On first run the default "" leaves the field empty.
        String phone = AppUtil.getString(getApplicationContext(), "phont", "");
        if (phone != null) {
            et_phone.setText(phone);
            et_phone.setSelection(phone.length());
        }

        login_et_code = (EditText) findViewById(R.id.login_et_code);
        get_login_code = (TextView) findViewById(R.id.get_login_code);
        wait_login_code = (TextView) findViewById(R.id.wait_login_code);

    }

    private void initData() {
        // Defaults to 0 when the extra is absent. The value is forwarded to PasswordLoginActivity
        // and checked for 100 in initAppDate.
        tag = getIntent().getIntExtra("tag", 0);
        // This registration pairs with the unregister in onDestroy, so onFinishEvent only receives
        // events while the screen exists.
        EventBus.getDefault().register(this);
        loginBiz = new LoginBiz();
    }

    private void initEvent() {
        findViewById(R.id.login_close_iv).setOnClickListener(this);
        btn_login.setOnClickListener(this);
        login_bg_layout.setOnClickListener(this);
        tv_login_pwd_login.setOnClickListener(this);
        new SoftKeyBoardVisibleListener().addOnSoftKeyBoardVisibleListener(this, this);
        findViewById(R.id.tv_login_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_login_regedit).setOnClickListener(this);

        // The activity watches both fields, so onTextChanged re-evaluates the login button on any
        // edit to either one.
        login_et_code.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        get_login_code.setOnClickListener(this);
        findViewById(R.id.tv_login_agreement).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page tracking starts here and ends in onPause, so each visit is recorded as one
        // bracketed analytics page.
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "login_1001");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bg_layout://界面空白
                AppUtil.closeInputMethod(this, et_phone);
                break;
            case R.id.login_close_iv://关闭界面
                finish();
                break;
            case R.id.get_login_code://获取验证码
                getRegisterCode();
                break;
            case R.id.tv_login_regedit://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login_forget_pwd://忘记密码
                startActivity(new Intent(this, RetrievePasswordActivity.class));
                break;
            case R.id.tv_login_pwd_login://使用密码登陆
                Intent intent = new Intent(getApplicationContext(), PasswordLoginActivity.class);
                intent.putExtra("tag", tag);
                startActivity(intent);
                break;
            case R.id.login_btn://登陆
                userLogin();
                break;
            case R.id.tv_login_agreement:
                H5Utils.intentServiceAgreement(this);
                break;
        }
    }

    private void getRegisterCode() {
        final String userName = et_phone.getText().toString();
        // The number must be exactly 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine
        // more digits. A number starting 13 passes and one starting 12 fails.
        if (TextUtils.isEmpty(userName) ||
                !userName.matches("[1][345789]\\d{9}")) {
            AppUtil.makeText(this, getResources().getString(R.string.illegal_phont));
            return;
        }

        // The get-code button stays hidden until stopTimer restores it, so it cannot be tapped
        // while a request is pending or counting down.
        get_login_code.setVisibility(View.GONE);
        wait_login_code.setVisibility(View.VISIBLE);
        wait_login_code.setText("正在获取...");
        // The request runs 500 ms later on the handler, and its result comes back through
        // onAuthCodeSuccess or onAuthCodeFail.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginBiz.getAuthCode(userName, LoginActivity.this);
            }
        }, 500);
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        if (timerUtil == null) {
            // Each tick decrements before displaying, so from 60 the first text shown is "59s后重试".
            // The tick that reaches 0 calls stopTimer.
            timerUtil = new TimerUtil(handler, new Runnable() {
                @Override
                public void run() {
                    wait_login_code.setText(--recLen + "s后重试");
                    if (recLen <= 0) {
                        stopTimer();
                    }
                }
            });
        }
        // Runs on every start, including when an existing timer is reused after stopTimer.
        timerUtil.startTimerTask();
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        if (timerUtil != null) {
            timerUtil.stopTimerTask();
        }
        // Resetting here makes the next request count down from 60 again, and the label swap
        // undoes what getRegisterCode did.
        recLen = 60;
        wait_login_code.setVisibility(View.GONE);
        get_login_code.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown before the base teardown, then leaves the app's activity
        // list and EventBus.
        if (timerUtil != null) {
            timerUtil.stopTimerTask();
        }
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录
     */
    private void userLogin() {
        final String phoneText = et_phone.getText().toString();
        final String code = login_et_code.getText().toString();
        // Recorded before validation; only a successful login in initAppDate persists it.
        mTimeStamp = System.currentTimeMillis();

        if (!LoginUtils.authPhone(phoneText)) {
            AppUtil.makeText(this,
                    getResources().getString(R.string.illegal_phont));
            return;
        }

        // The loading dialog shown here is hidden by both login callbacks.
        MobclickAgent.onProfileSignIn(phoneText);
        showLoadingDialog();
        loginBiz.authCodeLogin(phoneText, code, this);
    }

    private void processContent(String content) throws Exception {
        Gson gson = new Gson();
        AssistUserInfo result = gson.fromJson(content, AssistUserInfo.class);
        // ret 0 continues to initAppDate, while 20002 and -1 show toasts; any other ret shows
        // nothing and leaves the screen open. Parse failures propagate to onAuthCodeLoginSuccess.
        switch (result.ret) {
            case 0://验证码登录成功
                initAppDate(result.data);
                break;
            case 20002://无效验证码
                AppUtil.makeText(this, getResources().getString(R.string.code_error));
                break;
            case -1://服务器错误
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
        }
    }

    private void processContentAuthCode(String content) throws Exception {
        Gson gson = new Gson();
        ResultInfo result = gson.fromJson(content, ResultInfo.class);
        switch (result.ret) {
            // Success returns early so the countdown keeps running. Every other ret, listed or
            // not, reaches stopTimer and brings back the get-code button.
            case 0://请求成功

                startTimer();
                return;
            case 20010://发送失败
                AppUtil.makeText(this, getResources().getString(R.string.code_send_error));
                break;
            case 20015://24小时请求次数超限
                AppUtil.makeText(this, getResources().getString(R.string.request_overrun_24h));
                break;
            case 20016://短信30分钟内请求超限
                AppUtil.makeText(this, getResources().getString(R.string.request_overrun_30m));
                break;
            case -1://服务器错误
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
        }

        stopTimer();
    }

    /**
     * 登录成功后初始化本地数据
     *
     * @param userData 用户信息
     */
    private void initAppDate(UserData userData) {
        AppUtil.putString(getApplicationContext(),
                String.valueOf(mTimeStamp), "timestamp");
        // Each user has a message table named "msmq" plus the uid; for example, uid 7 gives
        // "msmq7". It is created here before HistoryMessage reads from it.
        String tableName = "msmq" + userData.uid;
        AppSQLite.getInstantiation(this).create(tableName);
        MainApp.getInstance().clearMessageList();//清空上次登录残留的信息

        // Loaded after the clear, so the in-memory list holds only this user's stored messages.
        HistoryMessage(userData.uid);// 查询该用户的历史数据
        AccountManager.getInstance().saveUserInfo(userData);
        MessageProtocol.initReqsIndex();
        // The phone is read from the field at the moment of success and saved for initView's
        // prefill on the next visit.
        AppUtil.putString(getApplicationContext(), et_phone.getText().toString(), "phont");

        //初始化发送请求线程
        ClientManage.getInstance().init();

        //未设置密码, 是否第一次选择不设置密码
        if (userData.has_pw == 0 && !"true".equals(
                AppUtil.getString(getApplicationContext(), "REMIND_SHARED", "false"))) {
            // Shown only when the account has no password and the REMIND_SHARED flag is not
            // "true". A missing flag reads as "false", so the prompt appears in that case.
            Intent intent = new Intent(getApplicationContext(), PasswordSettingActivity.class);
            intent.putExtra("EXTRA_TYPE_IS_FIRST", true);
            startActivity(intent);
        }

        // A first login adds a welcome entry to message group 1 through createMessage.
        if (1 == userData.first_login) { //首次登录
            createMessage(userData.uid);
        }

        // Tag 100 from the intent sets the app-wide rich-scan flag before the screen closes.
        if (tag == 100) {
            MainApp.getInstance().setIsRichScan(true);
        }
        finish();
    }

    /**
     * 查询该用户的历史数据
     *
     * @param uid 用户ID
     */
    private void HistoryMessage(int uid) {
        // Every row of the user's table is mapped to an AssistMessageInfo, and the list is added
        // under group 0. With a null cursor nothing is added.
        final int INSTANTIATION_GROUP = 0;
        LinkedList<AssistMessageInfo> groupMessageList = new LinkedList<>();
        String tableName = "msmq" + uid;
        Cursor cur = AppSQLite.getInstantiation(this).getFileSet(tableName);
        if (cur != null) {
            while (cur.moveToNext()) {
                AssistMessageInfo info = new AssistMessageInfo();
                info.auth = cur.getInt(cur.getColumnIndex("auth"));
                info.uid = cur.getInt(cur.getColumnIndex("uid"));
                info.eid = cur.getInt(cur.getColumnIndex("eid"));
                info.orderid = cur.getInt(cur.getColumnIndex("orderid"));
                info.type = cur.getString(cur.getColumnIndex("type"));
                info.time = cur.getLong(cur.getColumnIndex("time"));
                info.body = cur.getString(cur.getColumnIndex("body"));
                info.title = cur.getString(cur.getColumnIndex("title"));
                info.op = cur.getString(cur.getColumnIndex("op"));
                groupMessageList.add(info);
            }
            cur.close();
            MainApp.getInstance().addMessageList(INSTANTIATION_GROUP, groupMessageList);
        }
    }

    /**
     * 软键盘监听
     *
     * @param visible
     */
    @Override
    public void onSoftKeyBoardVisible(boolean visible) {
        // Both branches post to the handler instead of scrolling inline, so the scroll runs on a
        // later main-loop turn. When the keyboard shows, the target is the logo's screen y plus
        // the current scroll plus the logo's height: y 200, scrollY 0 and height 120 give 320.
        if (visible) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    login_appname_iv.getLocationOnScreen(location);
                    login_scrollview.smoothScrollTo(0, location[1]
                            + login_scrollview.getScrollY()
                            + login_appname_iv.getHeight());
                }
            });
        } else {
            // Hiding the keyboard returns the scroll to the top.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    login_scrollview.smoothScrollTo(0, 0);
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(LoginActivityFinishEvent event) {
        // A null event, or one with isFinish false, leaves the screen open.
        if (event != null && event.isFinish) {
            finish();
        }
    }


    @Override
    public void onAuthCodeSuccess(String result) {
        // A parse failure restores the get-code button and shows the server-error text, the same
        // as a transport failure.
        try {
            processContentAuthCode(result);
        } catch (Exception e) {
            e.printStackTrace();
            stopTimer();
            AppUtil.makeText(this, getResources().getString(R.string.server_error));
        }
    }

    @Override
    public void onAuthCodeFail(String failStr) {
        stopTimer();
        AppUtil.makeText(this, getResources().getString(R.string.server_error));
    }

    @Override
    public void onAuthCodeLoginSuccess(String result) {
        // Success and failure log the same analytics event, and both dismiss the loading dialog
        // shown by userLogin.
        MobclickAgent.onEvent(this, "login_1003");
        hideLoadingDialog();
        try {
            processContent(result);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.makeText(this, getResources().getString(R.string.server_error));
        }
    }

    @Override
    public void onAuthCodeLoginFail(String failStr) {
        MobclickAgent.onEvent(this, "login_1003");
        hideLoadingDialog();
        AppUtil.makeText(this, getResources().getString(R.string.server_error));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The login button is enabled only while both the phone and the code pass the LoginUtils
        // checks, re-tested on any change to either field.
        if (LoginUtils.authPhone(et_phone.getText().toString()) &&
                LoginUtils.authCode(login_et_code.getText().toString())) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void createMessage(int uid) {
        // Builds a welcome message with auth 1 and type "0". Its time is the current date
        // formatted to minutes and parsed back, so seconds are dropped.
        AssistMessageInfo gmInfo = new AssistMessageInfo();
        gmInfo.auth = 1;
        gmInfo.title = MainApp.getInstance().getResources().getString(R.string.message_register);
        gmInfo.body = getResources().getString(R.string.join_welcomes);
        gmInfo.uid = uid;
        gmInfo.time = DateUtil.getStringToDate(DateUtil.getCurrentDate(), "yyyy-MM-dd HH:mm");
        gmInfo.type = "0";

        List<AssistMessageInfo> list = new ArrayList<AssistMessageInfo>();
        list.add(gmInfo);
        // Goes to group 1, while HistoryMessage puts stored rows in group 0.
        MainApp.getInstance().addMessageList(1, list);
    }
}
