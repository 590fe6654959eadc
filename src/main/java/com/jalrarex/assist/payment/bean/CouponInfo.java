package com.jalrarex.assist.payment.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of the user's coupons as the coupon lists reply: {ret, data:[coupon]}. */
public class CouponInfo {
    @SerializedName("ret")
    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One coupon; money and use_money (the threshold) in fen, times in seconds. */
    public static class DataBean {
        private String c_id;
        private String name;
        private String money;
        private String use_money;
        private String starttime;
        private String endtime;
        private String description;

        public String getC_id() {
            return c_id;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getUse_money() {
            return use_money;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getDescription() {
            return description;
        }
    }
}
