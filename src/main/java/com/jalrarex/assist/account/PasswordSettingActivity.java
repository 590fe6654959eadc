/*
 * Lets the user set a password, with a first-time mode chosen by the EXTRA_TYPE_IS_FIRST boolean
 * extra. In that mode a skip action and a remind check box appear, and both skip and finish first
 * store the remind flag when the box is checked. Finish sends the typed password through
 * PassWordBiz with this activity as callback; the JSON reply is parsed into ResultInfo, where ret
 * 0 closes the screen and -1 or -2 show error texts. The finish button is enabled only while the
 * password passes LoginUtils.authPwd.
 */
package com.jalrarex.assist.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.biz.PassWordBiz;
import com.jalrarex.assist.account.biz.PassWordBizImpl;
import com.jalrarex.assist.account.utils.LoginUtils;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;

/**
 * 设置密码页
 */
public class PasswordSettingActivity extends BaseActivity implements View.OnClickListener,
                                                         TextWatcher, PassWordBizImpl.PassWordUpdateCallBack, CompoundButton.OnCheckedChangeListener {

    /**
     * 是否第一次设置密码的 extra key
     */
    public static final String EXTRA_TYPE_IS_FIRST = "EXTRA_TYPE_IS_FIRST";
    
    /**
     * 勾选提醒选项后保存标记用的 key
     * @Fields REMIND_SHARED
     */
    public static final String REMIND_SHARED = "REMIND_SHARED";
    
    /**
     * type 是否第一次
     * @Fields isFirstSetting
     */
    private boolean isFirstSetting;

    /**
     * 密码EditText
     * @Fields pwd_setting_pwd_et
     */
    private EditText pwd_setting_pwd_et;

    /**
     * 显示密码CheckBox
     * @Fields pwd_setting_show_pwd
     */
    private CheckBox pwd_setting_show_pwd;

    /**
     * 提醒选项CheckBox，仅第一次设置时显示
     * @Fields pwd_setting_remind_check
     */
    private CheckBox pwd_setting_remind_check;

    /**
     * 完成按钮Button
     * @Fields pwd_setting_finish_btn
     */
    private Button pwd_setting_finish_btn;

    /**
     * 密码业务
     * @Fields passWordBiz
     */
    private PassWordBiz passWordBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        showTopView(true);
        setTopTitleText("设置密码");
        pwd_setting_pwd_et = (EditText) findViewById(R.id.pwd_setting_pwd_et);
        pwd_setting_finish_btn = (Button) findViewById(R.id.pwd_setting_finish_btn);
        pwd_setting_remind_check = (CheckBox) findViewById(R.id.pwd_setting_remind_check);
        pwd_setting_show_pwd = (CheckBox) findViewById(R.id.pwd_setting_show_pwd);
    }

    private void initData() {
        // A missing extra means false, so the skip text and remind box are not made visible here
        // and no skip listener is attached.
        isFirstSetting = getIntent().getBooleanExtra(EXTRA_TYPE_IS_FIRST, false);
        if (isFirstSetting) {
            getTopRightTextView().setVisibility(View.VISIBLE);
            getTopRightTextView().setText("跳过");  
            pwd_setting_remind_check.setVisibility(View.VISIBLE);
        }
        
        passWordBiz = new PassWordBiz();
    }

    private void initEvent() {
        getTopLeftImageView().setOnClickListener(this);
        if (isFirstSetting) 
        {
            // The skip listener is attached only in first-time mode, the same case in which the
            // skip text is shown.
            getTopRightTextView().setOnClickListener(this);
        }
        pwd_setting_finish_btn.setOnClickListener(this);
        
        // 输入法监听
        pwd_setting_pwd_et.addTextChangedListener(this);
        pwd_setting_show_pwd.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_tv_right:
                // Skipping still saves the remind choice but sends no request.
                saveRemindShared();
                finish();
                break;
            case R.id.pwd_setting_finish_btn:
                // The remind flag is saved before the request, so it is kept even if setting the
                // password then fails.
                saveRemindShared();
                setPassword();
                break;
            default:
                break;
        }
    }
    
    /**
     * 设置密码
     */
    private void setPassword() {
        showLoadingDialog();
        // An empty string goes as the first argument and the typed password as the second; the
        // reply arrives in onPwdUpdateSuccess or onPwdUpdateFail, both of which hide the loading
        // dialog.
        passWordBiz.setPwdUpdate("", pwd_setting_pwd_et.getText().toString(), this);
    }
    
    /**
     * 第一次设置且勾选了提醒选项时保存标记
     */
    private void saveRemindShared() {
        // Nothing is written outside first-time mode or when the box is unchecked, and a flag
        // saved earlier is never cleared here.
        if (isFirstSetting)
        {
            if (pwd_setting_remind_check.isChecked())
            {
                AppUtil.putString(getApplicationContext(), "true", REMIND_SHARED);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Re-checked on every edit, e.g. deleting a character so that authPwd fails disables the
        // button again.
        if (LoginUtils.authPwd(pwd_setting_pwd_et.getText().toString())) {
            pwd_setting_finish_btn.setEnabled(true);
        } else {
            pwd_setting_finish_btn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPwdUpdateSuccess(String result) {
        hideLoadingDialog();
        try {
            // A reply that is not valid JSON, or an empty one that Gson turns into null, throws in
            // processContent and ends in the server error toast.
            processContent(result);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.makeText(getApplicationContext(), this.getResources().getString(R.string.server_error));
        }
    }

    @Override
    public void onPwdUpdateFail(String failStr) {
        hideLoadingDialog();
        AppUtil.makeText(getApplicationContext(), this.getResources().getString(R.string.server_error));
    }
    
    /**
     * 处理结果
     * @param content
     * @throws Exception
     */
    private void processContent(String content) throws Exception {
        Gson gson = new Gson();
        ResultInfo resultInfo = gson.fromJson(content, ResultInfo.class);
        // Only 0 closes the screen; codes other than 0, -1 and -2 show nothing and leave it open.
        switch (resultInfo.ret) {
            case 0:
                finish();
                break;
            case -1:// 系统错误
                AppUtil.makeText(getApplicationContext(), this.getResources().getString(R.string.server_error));
                break;
            case -2:// 旧密码错误
                AppUtil.makeText(getApplicationContext(), this.getResources().getString(R.string.oldpw_error));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Both branches put the cursor back after the last character once the transformation
            // is switched, e.g. after the 8th character of an 8-character password.
            pwd_setting_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwd_setting_pwd_et.setSelection(pwd_setting_pwd_et.getText().length());
        } else {
            pwd_setting_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwd_setting_pwd_et.setSelection(pwd_setting_pwd_et.getText().length());
        }
    }
}
