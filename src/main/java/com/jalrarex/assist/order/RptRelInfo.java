/*
 * Holds a return code and a list of RptRelData, each carrying contact fields and RptRelDev device
 * entries. Both nested classes are non-static inner classes, so each instance needs an enclosing
 * RptRelInfo, and serializing one also serializes that enclosing object.
 */
package com.jalrarex.assist.order;

import java.io.Serializable;
import java.util.List;

public class RptRelInfo implements Serializable {
    public int ret;

    public List<RptRelData> data;

    public class RptRelData implements Serializable {
        public String rptid;
        public String name;
        public String phone;
        public String skill;
        public String cname;
        public String cphone;
        public List<RptRelDev> dev_infos;
    }

    public class RptRelDev implements Serializable {
        public String type;
        public int brand;
        public String model;
        public String name;
        public String pic;
        public String serial_no;
    }
}
