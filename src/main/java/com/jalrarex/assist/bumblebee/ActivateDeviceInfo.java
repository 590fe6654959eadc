/*
 * Gson parses the activation response into this type in both activate screens. ret is the result
 * code they switch on. msg is the activation code used for manual activation when ret is 90003.
 * data.info holds the device's attributes, all kept as strings.
 */
package com.jalrarex.assist.bumblebee;

import java.io.Serializable;

public class ActivateDeviceInfo implements Serializable {
    /**
     * Result code; 0 makes both activate screens open the equipment screen, and other values show
     * a toast or dialog.
     */
    public int ret;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public String brand;
            public String buy_time;
            public String eid;
            public String maintainers;
            public String building;
            public String producing_time;
            public String type;
            public String serial_no;
            public String eid_type;
            public String status;
            public String day_run_time;
            public String devid;
            public String create_time;
            public String lbs_id;
            public String parameters;
            public String last_modify_time;
            public String descript;
            public String pic;
            public String model;
            public String name;
            public String mark;
        }
    }
}
