/*
 * Runs the phone-and-password login screen. onCreate binds the views, fills the phone field from
 * the value stored under "phont", and makes this activity the listener for both text fields, the
 * show-password box and the buttons. Pressing login records a timestamp and hands both texts to
 * LoginBiz with this activity as callback. The callback hides the loading dialog and parses the
 * JSON reply. A zero ret leads to initAppDate, which prepares the per-user message table, reloads
 * stored messages into MainApp, saves the account, starts the client, posts a finish event and
 * closes the screen; other known codes only show a toast.
 */
package com.jalrarex.assist.account;

import android.database.Cursor;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.biz.LoginBiz;
import com.jalrarex.assist.account.biz.LoginBizImpl;
import com.jalrarex.assist.account.utils.LoginUtils;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppSQLite;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.MessageProtocol;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.eventbus.LoginActivityFinishEvent;
import com.jalrarex.assist.message.AssistMessageInfo;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.common.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码登录页
 */
public class PasswordLoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, LoginBizImpl.PwdLoginCallback {

    /**
     * 手机号码EditText
     * @Fields pwd_login_phone_et
     */
    private EditText pwd_login_phone_et;
    
    /**
     * 密码EditText
     * @Fields pwd_login_pwd_et
     */
    private EditText pwd_login_pwd_et;

    /**
     * 清除图片Imageview
     * @Fields pwd_login_clear_iv
     */
    private ImageView pwd_login_clear_iv;

    /**
     * 显示密码CheckBox
     * @Fields pwd_login_show_pwd
     */
    private CheckBox pwd_login_show_pwd;
    
    /**
     * 登录按钮
     * @Fields pwd_login_login_btn
     */
    private Button pwd_login_login_btn;

    /**
     * 登陆业务
     * @Fields loginBiz
     */
    private LoginBiz loginBiz;
    
    /**
     * 获取时间戳
     */
    private long mTimeStamp;
    
    /**
     * 启动来源标记，100 表示登录后需要扫一扫
     * @Fields tag
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        // initView must run first because initData and initEvent use the view fields it assigns,
        // and they would be null before it.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        showTopView(true);
        setTopTitleText("密码登录");
        
        pwd_login_phone_et = (EditText)findViewById(R.id.pwd_login_phone_et);
        pwd_login_pwd_et = (EditText)findViewById(R.id.pwd_login_pwd_et);
        pwd_login_login_btn = (Button)findViewById(R.id.pwd_login_login_btn);
        pwd_login_show_pwd = (CheckBox)findViewById(R.id.pwd_login_show_pwd);
        pwd_login_clear_iv = (ImageView)findViewById(R.id.pwd_login_clear_iv);
    }

    private void initData() {
        // A tag of 100 is read here and checked after a successful login to turn on the scan flag;
        // a missing extra gives 0.
        tag = getIntent().getIntExtra("tag", 0);
        loginBiz = new LoginBiz();
        
        String phoneNum = AppUtil.getString(getApplicationContext(), "phont", "");
        // Only a non-empty saved number is copied in, and the cursor goes after its last
        // character, e.g. an 11-digit number leaves the selection at 11.
        if (!TextUtils.isEmpty(phoneNum)) {
            pwd_login_phone_et.setText(phoneNum);
            pwd_login_phone_et.setSelection(phoneNum.length());
        }
    }

    private void initEvent() {
        getTopLeftImageView().setOnClickListener(this);
        pwd_login_show_pwd.setOnCheckedChangeListener(this);
        
        // 输入法监听
        pwd_login_clear_iv.setOnClickListener(this);
        // Both fields share this activity as watcher, so an edit in either one re-runs the checks
        // in onTextChanged.
        pwd_login_phone_et.addTextChangedListener(this);
        pwd_login_pwd_et.addTextChangedListener(this);
        pwd_login_login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.pwd_login_login_btn:
                login();
                break;
            case R.id.pwd_login_clear_iv:
                // Clearing the text fires onTextChanged, which hides this icon and re-checks the
                // login button.
                pwd_login_phone_et.setText("");
                break;
            default:
                break;
        }
    }
    
    /**
     * 登录方法
     */
    private void login() {
        // The time of the attempt, not of the reply, is what initAppDate later saves as the
        // timestamp.
        mTimeStamp = System.currentTimeMillis();
        showLoadingDialog();
        // LoginBiz reports back through onPwdLoginSuccess or onPwdLoginFail, and the loading
        // dialog shown above stays until one of them hides it.
        loginBiz.pwdLogin(pwd_login_phone_et.getText().toString(), pwd_login_pwd_et.getText().toString(), this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
        {
            // Checked shows the password as plain text; unchecked masks it again.
            pwd_login_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else
        {
            pwd_login_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as the
        // phone field goes from empty to one character and back.
        if (pwd_login_phone_et.getText().length() > 0)
        {
            pwd_login_clear_iv.setVisibility(View.VISIBLE);
        }
        else
        {
            pwd_login_clear_iv.setVisibility(View.INVISIBLE);
        }
        
        // The button is enabled only while both the phone text and the password text pass their
        // LoginUtils checks; failing either one disables it.
        if (LoginUtils.authPhone(pwd_login_phone_et.getText().toString()) && LoginUtils.authPwd(pwd_login_pwd_et.getText().toString()))
        {
            pwd_login_login_btn.setEnabled(true);
        }
        else 
        {
            pwd_login_login_btn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }

    /**
     * 接口调用回调
     */
    @Override
    public void onPwdLoginSuccess(String result) {
        MobclickAgent.onEvent(getApplicationContext(), "login_1002");
        hideLoadingDialog();
        try {
            // Malformed JSON, or an empty reply that Gson turns into null and that then fails on
            // ret, lands in the catch and shows the server error text.
            processContent(result);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.makeText(this, this.getResources().getString(R.string.server_error));
        }
    }

    @Override
    public void onPwdLoginFail(String failStr) {
        MobclickAgent.onEvent(getApplicationContext(), "login_1002");
        hideLoadingDialog();
        AppUtil.makeText(this, this.getResources().getString(R.string.server_error));
    }
    
    /** 
     * 处理登录结果
     */
    private void processContent(String result) {
        Gson gson = new Gson();
        AssistUserInfo assistUserInfo = gson.fromJson(result, AssistUserInfo.class);
        // Only 0 completes the login; -1 shows the server error, 20001 and 20004 share the account
        // error text, 20007 shows the not-registered text, and any other code shows nothing and
        // leaves the screen open.
        switch (assistUserInfo.ret) {
            case 0:
                initAppDate(assistUserInfo.data);
                break;
            case -1:// 系统错误
                AppUtil.makeText(this, this.getResources().getString(R.string.server_error));
                break;
            case 20001:// 用户名不存在
            case 20004:// 密码错误
                AppUtil.makeText(this, this.getResources().getString(R.string.account_error));
                break;
            case 20007:// 未注册
                AppUtil.makeText(this, this.getResources().getString(R.string.account_no_register));
                break;
        }
    }
    
    /**
     * 保存用户数据并加载数据库 历史数据
     * @param userData
     */
    private void initAppDate(UserData userData) {
        // Each uid gets its own table, e.g. uid 42 uses "msmq42"; it is created before
        // HistoryMessage reads from the same name.
        String tableName = "msmq" + userData.uid;
        AppSQLite.getInstantiation(this).create(tableName);
        // The shared list is emptied before HistoryMessage adds this uid's stored messages to it.
        MainApp.getInstance().clearMessageList();
        HistoryMessage(userData.uid);
        AccountManager.getInstance().saveUserInfo(userData);
        MessageProtocol.initReqsIndex();
        // The typed phone number and the timestamp taken when login was pressed are stored through
        // AppUtil, the number paired with the same "phont" key that initData reads.
        AppUtil.putString(getApplicationContext(), this.pwd_login_phone_et.getText().toString(), "phont");
        AppUtil.putString(getApplicationContext(), String.valueOf(mTimeStamp), "timestamp");
        ClientManage.getInstance().init();
        
        // 用eventBus 通知登录相关页面关闭
        EventBus.getDefault().post(new LoginActivityFinishEvent(true));
        
        // Only a launch with tag 100 sets the scan flag on MainApp, and it is set before this
        // screen closes.
        if (tag == 100) {
            MainApp.getInstance().setIsRichScan(true);
        }
        finish();
    }
    
    /**
     * 从数据库加载历史消息
     * @param user
     */
    private void HistoryMessage(int user) {
        LinkedList<AssistMessageInfo> groupMessageList = new LinkedList<AssistMessageInfo>();
        
        String talbeName = "msmq" + user;
        Cursor cursor = AppSQLite.getInstantiation(this).getFileSet(talbeName);
        
        // A null cursor leaves MainApp's list untouched; otherwise each row becomes one
        // AssistMessageInfo filled by column name.
        if (null != cursor) {
            while (cursor.moveToNext()) {
                AssistMessageInfo assistMessageInfo = new AssistMessageInfo();
                assistMessageInfo.auth = cursor.getInt(cursor.getColumnIndex("auth"));
                assistMessageInfo.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                assistMessageInfo.eid = cursor.getInt(cursor.getColumnIndex("eid"));
                assistMessageInfo.orderid = cursor.getInt(cursor.getColumnIndex("orderid"));
                assistMessageInfo.type = cursor.getString(cursor.getColumnIndex("type"));
                assistMessageInfo.time = cursor.getLong(cursor.getColumnIndex("time"));
                assistMessageInfo.body = cursor.getString(cursor.getColumnIndex("body"));
                assistMessageInfo.title = cursor.getString(cursor.getColumnIndex("title"));
                assistMessageInfo.op = cursor.getString(cursor.getColumnIndex("op"));
                groupMessageList.add(assistMessageInfo);
            }
            cursor.close();
            // The whole batch is inserted at index 0 in the order the rows came back, after the
            // cursor is closed.
            MainApp.getInstance().addMessageList(0, groupMessageList);
        }
    }
}
