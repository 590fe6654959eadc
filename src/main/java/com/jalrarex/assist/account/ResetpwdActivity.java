/*
 * Takes the new password for an account whose phone number and verification code arrive in the
 * launching Intent, and sends them to set_pw_by_phone with type "2". When that returns ret 0, it
 * logs in with the same phone and password. A successful login rebuilds the per-user message table
 * and the in-memory message list, saves the user data and opens HomeActivity; any other login
 * outcome opens LoginActivity instead. The reset button is disabled while the reset request runs
 * and re-enabled when it fails, and the text watcher enables it only while the field is non-blank.
 */
package com.jalrarex.assist.account;

import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppSQLite;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.MessageProtocol;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.assist.message.AssistMessageInfo;
import com.jalrarex.assist.net_manage.ClientManage;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;

public class ResetpwdActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {
    public static final String TAG ="ResetpwdActivity";

    private EditText et_pwd;
    private Button reset_btn;
    /**
     * 验证码
     */
    private String code;
    /**
     * 手机号码
     */
    private String userName, pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Both extras are put by RetrievePasswordActivity before it starts this screen; if they
        // are missing, code and userName stay null and are sent that way.
        code = intent.getStringExtra("code");
        userName = intent.getStringExtra("userName");

        reset_btn = (Button) findViewById(R.id.reset_btn);
        reset_btn.setOnClickListener(this);
        et_pwd = (EditText) findViewById(R.id.login_pwd_et);
        et_pwd.addTextChangedListener(this);

        CheckBox reset_show_pwd = (CheckBox) findViewById(R.id.reset_show_pwd);
        reset_show_pwd.setOnCheckedChangeListener(this);
        findViewById(R.id.reset_pwd_background_layout).setOnClickListener(this);

        showTopView(true);
        setTopTitleText("重置密码");
        getTopLeftImageView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_pwd_background_layout:
                AppUtil.closeInputMethod(this, et_pwd);
                break;
            case R.id.reset_btn:
                pwd = et_pwd.getText().toString();
                // Fewer than 6 characters counts as invalid: the field is cleared so the hint
                // shows in red, and no request is sent. For example, "12345" (5 characters) is
                // rejected and "123456" goes on to resetPwd.
                if (TextUtils.isEmpty(pwd)|| pwd.length()<6) {
                    et_pwd.setText("");
                    et_pwd.setHintTextColor(getResources().getColor(R.color.red));
                } else {
                    AppUtil.closeInputMethod(this, et_pwd);
                    resetPwd();
                }
                break;
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPwd() {
        // Disabled before sending so a second tap cannot start a second reset while this one is in
        // flight; the failure branches below give it back.
        reset_btn.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("phone", userName);
        params.put("verfcode", code);
        params.put("pw", pwd);
        // Same endpoint RetrievePasswordActivity calls with type "0" to request a code and "1" to
        // check it; type "2" also carries the new password in pw.
        params.put("type", "2");
        RequestClient.request(5002, C.php.set_pw_by_phone, params, new
                AsyncHttpResponseHandler_Coustom(this){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Any exception from parsing ends up here and lets the user retry, including the
                // null ResultInfo that Gson returns for an empty body, which fails on ret.
                try {
                    processContent(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.makeText(ResetpwdActivity.this, getResources().getString(R.string.server_error));
                    reset_btn.setEnabled(true);
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                AppUtil.makeText(ResetpwdActivity.this, getResources().getString(R.string.server_error));
                reset_btn.setEnabled(true);
            }
        });
    }

    private void processContent(String content) throws Exception {
        Gson gson = new Gson();
        ResultInfo resultInfo = gson.fromJson(content, ResultInfo.class);
        // A ret of 0 means the password was changed, so it logs in with the new one. A ret of -1
        // shows a server error and then falls into default, so every non-zero ret re-enables the
        // button.
        switch (resultInfo.ret) {
            case 0:
                update();
                break;
            case -1:
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
            default:
                reset_btn.setEnabled(true);
                break;
        }
    }

    /**
     * Logs in with the phone and the freshly set password, with os "2". Only a parsed response
     * with ret 0 reaches initAppDate; every other outcome ends in LoginActivity, where the user
     * can sign in by hand.
     */
    private void update() {
        RequestParams params = new RequestParams();
        params.put("phone", userName);
        params.put("pw", pwd);
        params.put("os", "2");
        RequestClient.request(5002, C.php.login, params, new
                AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    Gson gson = new Gson();
                    AssistUserInfo assistUserInfo = gson.fromJson(content, AssistUserInfo.class);
                    // A null result (empty body) or a non-zero ret drops past the try to the
                    // LoginActivity start below. The return keeps that start from also running
                    // after a successful login.
                    if (assistUserInfo != null && 0 == assistUserInfo.ret) {
                        initAppDate(assistUserInfo.data);
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.e(TAG, "[login] Exception");
                }
                startActivity(new Intent(ResetpwdActivity.this, LoginActivity.class));
            }
            @Override
            public void onFailure(Throwable error, String content) {
                reset_btn.setEnabled(true);
                startActivity(new Intent(ResetpwdActivity.this, LoginActivity.class));
            }
        });
    }

    /**
     * 初始化App相关数据
     * @param uD
     */
    private void initAppDate(com.jalrarex.assist.account.UserData uD){
        // Creates the per-user table "msmq"+uid that HistoryMessage reads two steps later (uid 42
        // gives msmq42). The message list is cleared before the history is added, so messages
        // loaded for an earlier account are not mixed in.
        AppSQLite.getInstantiation(this).create("msmq" + uD.uid);
        MainApp.getInstance().clearMessageList();         //清空消息列表
        HistoryMessage(uD.uid);                           //初始化 历史消息
        AccountManager.getInstance().saveUserInfo(uD);    //保存个人信息
        AppUtil.putString(getApplicationContext(), uD.phone, "phont");
        ClientManage.getInstance().init();                //UCP初始化
        MessageProtocol.initReqsIndex();                  //初始化ReqsIndex
        startActivity(new Intent(ResetpwdActivity.this, HomeActivity.class));
    }
    /**
     * 从SQL查历史消息
     */
    private void HistoryMessage(int named) {
        // Copies every row of table "msmq"+named, in cursor order, into AssistMessageInfo objects
        // and passes the list to MainApp.addMessageList with 0 as the first argument. A null
        // cursor adds nothing and leaves the list as it was.
        LinkedList<AssistMessageInfo> asemb=new LinkedList<AssistMessageInfo>();
        Cursor cur = AppSQLite.getInstantiation(this).getFileSet("msmq" + named);
        if (null != cur) {
            while (cur.moveToNext()) {
                AssistMessageInfo mf = new AssistMessageInfo();
                mf.auth = cur.getInt(cur.getColumnIndex("auth"));
                mf.uid = cur.getInt(cur.getColumnIndex("uid"));
                mf.eid = cur.getInt(cur.getColumnIndex("eid"));
                mf.orderid = cur.getInt(cur.getColumnIndex("orderid"));
                mf.type = cur.getString(cur.getColumnIndex("type"));
                mf.time = cur.getLong(cur.getColumnIndex("time"));
                mf.body = cur.getString(cur.getColumnIndex("body"));
                mf.title = cur.getString(cur.getColumnIndex("title"));
                mf.op = cur.getString(cur.getColumnIndex("op"));
                asemb.add(mf);
            }
            // The cursor is closed only after all rows are read; the list is handed over even when
            // the table had no rows.
            cur.close();
            MainApp.getInstance().addMessageList(0,asemb);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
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
        // Only blank-after-trim disables the button; the 6-character rule is applied in onClick on
        // the untrimmed text. So "   " disables it, while "abc" enables it and is then rejected on
        // tap.
        if (et_pwd.getText().toString().trim().length() > 0) {
            reset_btn.setEnabled(true);
        } else {
            reset_btn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
