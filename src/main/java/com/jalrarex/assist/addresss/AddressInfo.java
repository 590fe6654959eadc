package com.jalrarex.assist.addresss;

import java.io.Serializable;
import java.util.List;

/**
 * Address list response; each json_data entry parses into an AddressData.
 */
public class AddressInfo implements Serializable{
    /**
     * A   地址经度
     * B   地址纬度
     * C   地址信息
     * D   地址标签
     * ret=0,
     * json_data:[{},{},]
     */
public List<AddressData> json_data;

}
