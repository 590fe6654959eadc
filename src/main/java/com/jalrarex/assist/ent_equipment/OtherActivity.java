/*
 * Lets the user type a brand that is not offered elsewhere and send it, with the user's eid, to
 * the brand-upload endpoint. Submitting an empty field shows a hint and sends nothing. When the
 * server answers with ret 0, the screen posts a BrandEvent carrying "其它" and 9999 on the event bus
 * and closes. A non-zero ret or a network failure shows a server-error toast and keeps the screen
 * open.
 */
package com.jalrarex.assist.ent_equipment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AsyncHttpResponseHandler_Coustom;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.ResultInfo;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.eventbus.BrandEvent;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.customview.EditTextLimit;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 其它
 * 其它设备
 */
public class OtherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Brand input; the view is an EditTextLimit but is kept as a plain EditText.
     */
    EditText et_conent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        init();
    }

    private void init() {
        showTopView(true);
        setTopTitleText(R.string.title_other);
        // The left title image closes the screen and the right title text submits.
        getTopLeftImageView().setOnClickListener(this);
        getTopRightTextView().setVisibility(View.VISIBLE);
        getTopRightTextView().setOnClickListener(this);
        getTopRightTextView().setText(R.string.title_submit);

        et_conent = (EditTextLimit) findViewById(R.id.et_conent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.title_tv_right:
                submit();
                break;
        }
    }

    private void submit() {
        // Empty text shows the brand hint and skips the request entirely.
        String brand = et_conent.getText().toString();
        if(!TextUtils.isEmpty(brand)){


            RequestParams params = new RequestParams();
            params.put("eid", "" + AccountManager.getInstance().getUser().eid);
            params.put("brand", brand);
            RequestClient.request(5002, C.php.usr_upload_brand, params, new AsyncHttpResponseHandler_Coustom(this) {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    LogUtil.d("OtherActivity", "[setdevm] content: " + content);
                    try {
                        ResultInfo result = new Gson().fromJson(content, ResultInfo.class);
                        if (result.ret == 0) {
                            // The event is posted before finish, so subscribers receive the brand
                            // while this screen is closing.
                            EventBus.getDefault().post(new BrandEvent("其它", 9999));
                            finish();
                        } else {
                            AppUtil.makeText(OtherActivity.this, getResources().getString(R.string.server_error));
                        }
                    } catch (JsonSyntaxException e) {
                        LogUtil.e("OtherActivity", "[setdevm] Exception");
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    AppUtil.makeText(OtherActivity.this, getResources().getString(R.string.server_error));
                }
            });

        }else{
            AppUtil.makeText(this,getResources().getString(R.string.brand_hint_5));
        }
    }
}
