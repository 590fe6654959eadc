package com.jalrarex.assist.order;

import java.io.Serializable;

/**
 * Serializable so that it can be passed in an Intent or Bundle.
 */
public class DevNewOrder implements Serializable {
    public int type;
    public int devid;
    /**
     * Three fixed slots that hold the repair type flags.
     */
    public int[] fixId = {0,0,0};      //维修类型 0是维修  bugindex为0时对应buding值  1是检查费  2是上门费
    public int maintainId = 0;         //保养类型 0是未选中 1是有选中
    public int cleanId = 0;            //清洗类型 0是未选中 1是有选中
    public String budingIndex;           //存放投保类型 标准单 延保单 非投保单
    public int dev_type;
    public String brand;
    public String model;
    public String name;
    public String userDes = "";
    /**
     * Four image slots. Empty strings mean the slot is unused.
     */
    public String[] imgs = {"","","",""};
    public String sn;
}
