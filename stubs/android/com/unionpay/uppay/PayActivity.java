package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import stubs.billing.StubBilling;

/**
 * Stand-in for UnionPay's payment screen (a billing service that can't be had here). It shows
 * nothing: it decides the payment through {@link StubBilling} and hands back extra "pay_result",
 * "cancel" (the user cancelled) unless a test set the next payment paid, then "success".
 */
public class PayActivity extends Activity {
    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = StubBilling.decide("unionpay", getIntent().getStringExtra(EXTRA_TN));
        setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "cancel"));
        finish();
    }
}
