/*
 * Serializable server reply, where ret carries the return code and data holds one device's fields.
 * Device is a non-static inner class, so each Device keeps a reference to its enclosing
 * DeviceInfo, and serializing a Device writes that outer object as well.
 */
package com.jalrarex.assist.ent_equipment;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceInfo implements Serializable {


    public int ret;

    public Device data;
    /**
     * 设备信息
     */
    public class Device implements Serializable {
        public int devid;
        public int type;
        public int brand;
        public String serial_no;
        /**
         * The three times are boxed Longs, so they can be null when absent, unlike the int fields,
         * which default to 0.
         */
        public Long buy_time;
        public Long producing_time;
        public String building_index;
        public int state;//连接状态
        public int status;//设备状态
        public int day_run_time;//设备状态累计工作时间
        public String parameters;//设备参数
        public String mark;//设备备注

        public String name;
        public String model;//型号
        public String descript;//描述
        public String pic;//图片
        public int eid;//企业id
        public Long create_time;//创建时间
    }

}
