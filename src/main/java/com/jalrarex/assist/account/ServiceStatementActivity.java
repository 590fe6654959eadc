/*
 * A menu of service information: the protocol and FAQ rows open pages through H5Utils, the
 * service-state row opens ServiceStateUserActivity, and the title bar's left image closes the
 * screen.
 */
package com.jalrarex.assist.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.H5Utils;
import com.jalrarex.assist.base.activity.BaseActivity;

public class ServiceStatementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_statement);
        init();
    }

    private void init() {

        findViewById(R.id.rl_service_protocol).setOnClickListener(this);
        findViewById(R.id.rl_service_faq).setOnClickListener(this);
        findViewById(R.id.rl_couple_back).setOnClickListener(this);
        findViewById(R.id.rl_couple_telphone).setOnClickListener(this);
        findViewById(R.id.rl_service_state).setOnClickListener(this);

        showTopView(true);
        setTopTitleText("服务说明");
        getTopLeftImageView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no matching case is ignored.
        switch (v.getId()) {
            case R.id.rl_service_protocol:
                H5Utils.intentServiceAgreement(this);
                break;
            case R.id.rl_service_faq:
                H5Utils.intentHelp(this);
                break;
            case R.id.rl_service_state:
                startActivity(new Intent(getApplicationContext(), ServiceStateUserActivity.class));

                break;
            case R.id.title_iv_left:
                finish();
                break;
        }
    }
}
