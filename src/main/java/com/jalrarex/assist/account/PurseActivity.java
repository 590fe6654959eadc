/*
 * Shows the wallet screen with a title bar whose left icon closes it and a coupon row that opens
 * CouponActivity with no extras.
 */
package com.jalrarex.assist.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.activity.BaseActivity;
import com.jalrarex.assist.payment.CouponActivity;

/**
 * 我的钱包: the user's coupons (CouponActivity started without extras lists them all).
 */
public class PurseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        showTopView(true);
        setTopTitleText("我的钱包");
        getTopLeftImageView().setOnClickListener(this);
        findViewById(R.id.rl_purse_coupon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title bar's left icon and the coupon row share this listener; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.rl_purse_coupon:
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.title_iv_left:
                finish();
                break;
        }
    }
}
