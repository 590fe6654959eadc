package com.alipay.sdk.app;

import android.app.Activity;

import stubs.billing.StubBilling;

/**
 * Stand-in for the Alipay SDK's pay call (a billing service that can't be had here). It answers
 * at once with Alipay's raw result string, resultStatus={...};memo={...};result={...}: "6001"
 * (the user cancelled) unless a test has set the next payment paid through
 * {@link StubBilling#payNextAsPaid()}, then "9000".
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; the real one blocks, so callers run it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        boolean paid = StubBilling.decide("alipay", orderInfo);
        return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={" + (paid ? "" : "用户取消")
                + "};result={" + (paid ? orderInfo : "") + "}";
    }
}
