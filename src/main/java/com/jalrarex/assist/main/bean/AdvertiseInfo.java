package com.jalrarex.assist.main.bean;

/**
 * usr_get_coupon_activity 的回复: ret 0 且 data.link 非空时有活动, link 是活动页.
 */
public class AdvertiseInfo {

    private int ret;
    private Data data;

    public int getRet() {
        return ret;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
