package com.jalrarex.assist.addresss;

import java.io.Serializable;

public class AddressData implements Serializable {

    /**
     * id :   地址id
     * A : 经度  longitude
     * B : 纬度  latitude
     * C : 地址  address
     * D : 标签  label
     */
    public String id;
    public String A;
    public String B;
    public String C;
    public String D;
    /**
     * type is the operation code sent with the address: 0 or 4 when adding, and 1, 2 or 3 when
     * editing.
     */
    public int type;
}
