/*
 * Plain holder pairing an integer device id and a description with a list of PartInfo entries.
 */
package com.jalrarex.common.model;

import java.util.List;

public class DevDiagnose {
    public int devid;
    public String master_desc;
    public List<PartInfo> part_list;
}
