/*
 * Response shape with an integer result code and a nested record of ids and a message.
 */
package com.jalrarex.assist.bumblebee;

public class ActivateBindingInfo {
    public int ret;
    public DataBean data;

    public static class DataBean {
        public String dtu_id;
        public String msg;
        public String device_id;

    }
}
