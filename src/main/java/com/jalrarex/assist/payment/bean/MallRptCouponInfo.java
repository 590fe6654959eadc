package com.jalrarex.assist.payment.bean;

/** The default coupon for a shop order: {ret, data:coupon}. */
public class MallRptCouponInfo {
    private int ret;
    private CouponInfo.DataBean data;

    public int getRet() {
        return ret;
    }

    public CouponInfo.DataBean getData() {
        return data;
    }
}
