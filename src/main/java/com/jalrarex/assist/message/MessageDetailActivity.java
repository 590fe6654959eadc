/*
 * Shows one applicant's profile to an enterprise administrator and lets them agree to or reject
 * the application. onCreate reads the "uid" extra, binds the views in init and then calls
 * requestData, which sends that uid with the current enterprise's eid. On a ret of 0, the parsed
 * User.MessageUser is kept in info and initData fills the views. The agree and reject buttons call
 * sendRequest, which reads info.uid, so it relies on requestData having succeeded first. A ret of
 * 0 from that second request closes the screen.
 */
package com.jalrarex.assist.message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.account.User;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.CircularImage;
import com.jalrarex.common.Constant;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 消息详情页面  --企业管理员
 *
 */
public class MessageDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private CircularImage ci_head;
    private TextView tv_name;//名字
    private TextView tv_phont;//电话
    private TextView tv_sex;//性别
    private TextView tv_address;//所在地址
    private TextView tv_signature;//个性签名
    private TextView tv_reject;//拒绝安钮
    private TextView tv_processed;//显示已经处理的状态
    private LinearLayout ll_unprocessed;
    private TextView tv_agree;//同意按钮
    /**
     * Applicant id taken from the launching intent; it is 0 when the "uid" extra is absent.
     */
    int uid;
    /**
     * Stays null until requestData's success callback sets it; initData and sendRequest both read
     * from it.
     */
    private User.MessageUser info;//用户信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        uid = getIntent().getIntExtra("uid", 0);
        // Views must be bound before the request starts, because the success callback writes into
        // them.
        init();
        requestData();
    }

    /**
     * 控件初始化
     */
    private void init() {
        showTopView(true);
        setTopTitleText(R.string.message_proposer);
        getTopLeftImageView().setOnClickListener(this);
        tv_reject = (TextView) findViewById(R.id.tv_reject);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_reject.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        ci_head = (CircularImage) findViewById(R.id.ci_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phont = (TextView) findViewById(R.id.tv_phont);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        tv_processed = (TextView) findViewById(R.id.tv_processed);
        ll_unprocessed = (LinearLayout) findViewById(R.id.ll_unprocessed);
    }

    /**
     * 显示数据
     */
    private void initData() {
        // The avatar URL is the base path plus the uid plus ".jpg", so uid 42 loads
        // "<base>42.jpg".
        ImageLoader.getInstance().displayImage(Constant.user_image_url + info.uid + ".jpg", ci_head);
        tv_name.setText(info.nick);
        tv_phont.setText(info.phone);
        // A sex value of 0 shows the "man" string, and every other value shows "woman".
        if (info.sex == 0) {
            tv_sex.setText(getResources().getString(R.string.man));
        } else {
            tv_sex.setText(getResources().getString(R.string.woman));
        }
        tv_address.setText(info.city);
        tv_signature.setText(info.descript);
        // dr 0 shows the agreed label and dr 1 the rejected label, while dr 2 reveals the
        // agree/reject button row; any other value changes no visibility, so the layout defaults
        // stay.
        switch (info.dr) {
            case 0:
                tv_processed.setVisibility(View.VISIBLE);
                tv_processed.setText(getResources().getString(R.string.agree));
                break;
            case 1:
                tv_processed.setVisibility(View.VISIBLE);
                tv_processed.setText(getResources().getString(R.string.reject));
                break;
            case 2:
                ll_unprocessed.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // The type codes sent match the dr codes read in initData: "0" means agree and "1" means
        // reject.
        switch (view.getId()) {
            case R.id.tv_reject:
                sendRequest("1", tv_reject);
                break;
            case R.id.tv_agree:
                sendRequest("0", tv_agree);
                break;
            case R.id.title_iv_left:
                finish();
                break;

        }
    }

    /**
     * 获取数据
     */
    private void requestData() {
        RequestParams params = new RequestParams();
        // requid is sent as a string built from the int extra.
        params.put("requid", "" + uid);
	        // If reading the enterprise eid throws, the method returns before any request is made,
	        // so the page stays unfilled.
	        try {
		        params.put("eid", AccountManager.getInstance().getEntInfo().eid);
	        } catch (Exception e) {
		        return;
	        }
        RequestClient.request(5001, C.php.usr_get_ent_applyinfo, params, new AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    Log.d("content", content);
                    User result = new Gson().fromJson(content, User.class);
                    // Only ret 0 counts as success; any other ret shows the generic server error
                    // toast and leaves the views unfilled.
                    if (result.ret == 0) {
                        info = result.data;
                        initData();
                    } else {
                        AppUtil.makeText(MessageDetailActivity.this, getResources().getString(R.string.server_error));
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.e("AddressAddActivity", "[entc] Exception");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                AppUtil.makeText(MessageDetailActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * 发送拒绝或者同意
     */
    private void sendRequest(String type, final TextView tv) {
	    // The tapped button is disabled so repeat taps cannot send duplicate requests while this
	    // one is in flight; both callbacks enable it again.
	    tv.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("req_uid", info.uid);
        // Unlike requestData, this call has no try around getEntInfo, so an exception here
        // propagates out of onClick.
        params.put("eid", AccountManager.getInstance().getEntInfo().eid);
        params.put("type", type);
        RequestClient.request(5002, C.php.handle_ent_join_req, params, new AsyncHttpResponseHandler_Coustom(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    Log.d("content", content);
                    ResultInfo result = new Gson().fromJson(content, ResultInfo.class);
                    // A ret of 0 closes the screen and returns to the previous page; any other
                    // value keeps the page open with an error toast.
                    if (result.ret == 0) {
                        finish();
                    } else {
                        AppUtil.makeText(MessageDetailActivity.this, getResources().getString(R.string.server_error));
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.e("AddressAddActivity", "[entc] Exception");
                }
	            // Runs after every success callback, including the one that has just called
	            // finish.
	            tv.setEnabled(true);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                AppUtil.makeText(MessageDetailActivity.this, getResources().getString(R.string.server_error));
                tv.setEnabled(true);
            }
        });
    }
}
