/*
 * Holds a list of device records with an integer ret code.
 */
package com.jalrarex.assist.ent_equipment;

import java.util.List;

public class EquipmentInfo {
    public List<DeviceInfo.Device> data;
    public int ret;
}
