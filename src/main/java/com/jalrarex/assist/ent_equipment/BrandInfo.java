/*
 * Plain holder for one brand's fields, all kept as strings.
 */
package com.jalrarex.assist.ent_equipment;

/**
 * 品牌信息
 */
public class BrandInfo {

    public String brand_id;
    public String descript;
    public String level;
    public String address;
    public String coefficient;

}
