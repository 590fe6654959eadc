/*
 * Holds one device's parameters as public fields: text details such as brand, model and serial
 * number, timestamps as nullable Long values, and power, pressure and voltage as doubles.
 */
package com.jalrarex.assist.ent_equipment;

/**
 * 设备详情信息
 */
public class ParameterInfo {


    public String brand;
    public Long buy_time;
    public Long create_time;
    public String descript;
    public Long last_main_time;
    public String model;
    public String name;
    public double power;
    public double pressure;
    public Long producing_time;
    public String serial_no;
    public int type;
    public int type_id;
    public int use_time;
    public double voltage;

}
