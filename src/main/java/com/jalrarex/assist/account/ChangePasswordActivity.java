/*
 * Lets a logged-in user change their password by entering the old password and the new one twice.
 * onCreate builds the title bar and fields, then fills the header with the account's name, phone
 * and avatar. Tapping submit runs verifyText, which checks lengths and the match before
 * sendRequest posts the old and new passwords. processContent then reads the reply's ret code and
 * either closes the screen or shows a toast.
 */
package com.jalrarex.assist.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.CircularImage;
import com.jalrarex.common.Constant;
import com.jalrarex.common.ImageLocal;
import com.jalrarex.common.TextWatcherUtil;
import com.loopj.android.http.RequestParams;

/**
 * 描述：修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three password inputs; verifyText reads and checks all three when submit is tapped.
     */
    private EditText et_original_pwd;
    private EditText et_new_pwd;
    private EditText et_verify_pwd;
    /**
     * Header views, filled only by initData and only when an account is logged in.
     */
    private CircularImage cl_head;
    private TextView tv_name, tv_phont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
        initData();
    }

    private void initView() {
        showTopView(true);
        setTopTitleText("修改密码");
        // The left title image acts as back and closes the screen in onClick.
        getTopLeftImageView().setOnClickListener(this);

        // The right title text is the submit button. It starts disabled and is passed to
        // TextWatcherUtil below together with the three password fields.
        getTopRightTextView().setText("提交");
        getTopRightTextView().setEnabled(false);
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setOnClickListener(this);
        cl_head = findViewById(R.id.ci_change_head);
        tv_name = findViewById(R.id.tv_change_name);
        tv_phont = findViewById(R.id.tv_change_phont);

        et_original_pwd = findViewById(R.id.et_original_pwd);
        et_new_pwd = findViewById(R.id.et_new_pwd);
        et_verify_pwd = findViewById(R.id.et_verify_pwd);
        // Forgot-password opens RetrievePasswordActivity; tapping the background only hides the
        // keyboard.
        findViewById(R.id.change_password_forgetpwd_tv).setOnClickListener(this);
        findViewById(R.id.change_password_background_layout).setOnClickListener(this);

        TextWatcherUtil.getInstantiation().textViewTouch(
                getTopRightTextView(), et_original_pwd, et_new_pwd, et_verify_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.change_password_background_layout:
                AppUtil.closeInputMethod(getApplicationContext(), v);
                break;
            case R.id.title_tv_right:
                verifyText();
                break;
            case R.id.change_password_forgetpwd_tv:
                startActivity(new Intent(getApplicationContext(), RetrievePasswordActivity.class));
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Without a login the header stays as laid out. The avatar's local file name and its
        // remote address share the uid: uid 42 gives the file "42.jpg" and Constant.user_image_url
        // followed by "42.jpg".
        boolean isLogin = AccountManager.getInstance().getLoginStatus();
        if (isLogin) {
            UserData uu = AccountManager.getInstance().getUser();
            tv_name.setText(uu.nick);
            tv_phont.setVisibility(View.VISIBLE);
            tv_phont.setText(uu.phone);
            String fileName = uu.uid + ".jpg";
            String pic = Constant.user_image_url + uu.uid + ".jpg";
            ImageLocal.LoadImage(this, fileName, pic, cl_head);
        }
    }

    /**
     * 文本框的验证--提交之前验证
     */
    private void verifyText() {
        String original_pwd = et_original_pwd.getText().toString();
        String new_pwd = et_new_pwd.getText().toString();
        String verify_pwd = et_verify_pwd.getText().toString();

        // The length rule is tested first, so a short entry shows the length error even when the
        // two new passwords differ. Only when all three have six or more characters is the match
        // checked; for example, "abcdef" and "abcdeg" give the mismatch toast.
        if (original_pwd.length() >= 6 && new_pwd.length() >= 6 && verify_pwd.length() >= 6) {
            if (!verify_pwd.equals(new_pwd)) {
                AppUtil.makeText(this, getResources().getString(R.string.pwd_verify));
            } else {
                sendRequest(original_pwd, new_pwd, verify_pwd);
            }
        } else {
            AppUtil.makeText(this, getResources().getString(R.string.pw_lenght_error));
        }
    }

    /**
     * 发送修改请求
     *
     * @param original_pwd 原密码
     * @param new_pwd      新密码
     * @param verify_pwd   新密码验证
     */
    private void sendRequest(String original_pwd, String new_pwd, String verify_pwd) {
        // Only the old and new passwords are sent, under the keys oldpw and newpw, to
        // C.php.set_pw_by_old.
        RequestParams params = new RequestParams();
        params.put("oldpw", original_pwd);
        params.put("newpw", new_pwd);

        RequestClient.request(5002,
                C.php.set_pw_by_old, params,
                new AsyncHttpResponseHandler_Coustom(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            // A body that fails to parse is printed and shown as the server-error
                            // text; the screen stays open.
                            processContent(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtil.makeText(ChangePasswordActivity.this, getResources().getString(R.string.server_error));
                        }
                    }

                    // A transport failure shows the same server-error text, and the fields keep
                    // their contents so the user can submit again.
                    @Override
                    public void onFailure(Throwable error, String content) {
                        AppUtil.makeText(ChangePasswordActivity.this, getResources().getString(R.string.server_error));
                    }
                }
        );
    }

    /**
     * Gson maps the reply onto ResultInfo. A malformed body throws, and a body that yields null
     * fails on result.ret; both land in onSuccess's catch. ret 0 closes the screen and -1 and -2
     * show their toasts; any other ret shows nothing and leaves the screen open.
     */
    private void processContent(String content) throws Exception {
        Gson gson = new Gson();
        ResultInfo result = gson.fromJson(content, ResultInfo.class);
        switch (result.ret) {
            case 0://密码重置成功
                finish();
                break;
            case -1://服务器错误
                AppUtil.makeText(this, getResources().getString(R.string.server_error));
                break;
            case -2://原密码错误
                AppUtil.makeText(this, getResources().getString(R.string.oldpw_error));
                break;
        }
    }
}
