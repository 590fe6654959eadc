/*
 * Manual activation screen. It rebuilds the request parameters and endpoint from the same scanned
 * text and shows the activation code highlighted inside a fixed instruction sentence. The OK
 * button posts the parameters with detected=1 and manual=1. Success opens the equipment screen
 * with the ActivityTag the automatic flow uses; other codes show a toast.
 */
package com.jalrarex.assist.bumblebee;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrarex.assist.R;
import com.jalrarex.assist.base.AppManager;
import com.jalrarex.assist.base.RequestClient;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.ent_equipment.EquipmentManageActivity;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Set;

public class ActivateManualActivity extends BaseActivity {

    /**
     * Filled in initData; activate adds the two flags, so repeated taps resend the same map.
     */
    private RequestParams params;
    private String url;
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_manual);
        AppManager.getInstance().addActivity(this);
        initView();
        initData();
    }

    public void initView() {
        showTopView(true);
        setTopTitleText(getResources().getString(R.string.activate_manual));
        findViewById(R.id.but_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activate();
            }
        });
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * All steps sit in one try, so a failure stops the rest: a null scanResult leaves url null,
     * and a null activateKey leaves the text empty while params are already built.
     */
    private void initData() {
        try {
            params = new RequestParams();
            String scanResult = getIntent().getStringExtra("scanResult");              //扫描地址二维码的获取到内容
            // The bracket makes split match '?' literally; the part before it is the activation
            // endpoint.
            url = scanResult.split("[?]")[0];                    //终端返回的url地址
            Uri uri = Uri.parse(scanResult);
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                String val = uri.getQueryParameter(key);
                params.put(key, val);
            }
            String activateKey = getIntent().getStringExtra("activateKey");
            String content = getResources().getString(R.string.activate_content10);
            String content11 = getResources().getString(R.string.activate_content11);
            String contentAll = AppUtil.concatString(content, activateKey, content11);
            SpannableString spannableString = new SpannableString(contentAll);
            // The offsets assume the text is intro + key + tail: with a 10-char intro and a 6-char
            // key, characters 10 to 15 are coloured (end 16 is exclusive).
            int firstLength = content.length();
            int secondLength = activateKey.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#038bff")), firstLength, firstLength + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void activate() {
        params.put("detected", "1");                  //设备接入成功
        params.put("manual", "1");                  //手动激活
        // Same request code and endpoint as the automatic flow; only the manual flag differs.
        RequestClient.request(5001, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                super.onSuccess(statusCode, content);
                // Like the automatic flow, the reply is handled five seconds after it arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PopupWindowUtil.dismiss();
                        ActivateDeviceInfo info = new Gson().fromJson(content, ActivateDeviceInfo.class);
                        switch (info.ret) {
                            case 0:
                                Intent intent = new Intent(ActivateManualActivity.this, EquipmentManageActivity.class);
                                // The automatic screen's tag, so the equipment screen handles both
                                // flows alike.
                                intent.putExtra("ActivityTag", "ActivateExecuteActivity");
                                startActivity(intent);
                                break;
                            // 90003 has no case here and falls to the default toast.
                            case -7:
                                AppUtil.makeText(ActivateManualActivity.this, "激活失败");
                                break;
                            case -1:
                                AppUtil.makeText(ActivateManualActivity.this, getResources().getString(R.string.server_error));
                                break;
                            case 90002:
                                AppUtil.makeText(ActivateManualActivity.this, "激活失败");
                                break;
                            default:
                                AppUtil.makeText(ActivateManualActivity.this, "激活失败");
                                break;
                        }
                    }
                }, 5000);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failure is handled at once, without the success path's five-second delay.
                PopupWindowUtil.dismiss();
                AppUtil.makeText(ActivateManualActivity.this, getResources().getString(R.string.server_error));
            }
        });
    }

}
