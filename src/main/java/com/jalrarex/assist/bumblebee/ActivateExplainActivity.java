/*
 * First screen of the activation flow. It keeps the scanned text from its "scanResult" extra and,
 * when activate is tapped, passes that text on to ActivateExecuteActivity. If no user is logged
 * in, it opens the login screen instead.
 */
package com.jalrarex.assist.bumblebee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrarex.assist.R;
import com.jalrarex.assist.account.LoginActivity;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.AppManager;
import com.jalrarex.assist.base.activity.BaseActivity;

public class ActivateExplainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed on unchanged; it is null if the extra was absent.
     */
    private String scanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);
        AppManager.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initData() {
        scanResult = getIntent().getStringExtra("scanResult");      //扫描地址二维码的获取到内容
    }

    private void initView() {
        showTopView(true);
        setTopTitleText(getResources().getString(R.string.activate_explain));
        getTopLeftImageView().setOnClickListener(this);
        findViewById(R.id.but_activate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_activate:      //激活
                // After logging in, the user taps again; the scan is still held because this
                // screen is not finished.
                if (!AccountManager.getInstance().isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, ActivateExecuteActivity.class);
                    intent.putExtra("scanResult", scanResult);    //扫描地址二维码的获取到内容
                    startActivity(intent);
                }
                break;

            case R.id.title_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

}
