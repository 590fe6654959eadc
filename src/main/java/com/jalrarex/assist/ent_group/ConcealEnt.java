/*
 * Plain public-field record of an eid, group_name, buildings, a status string and
 * isexist_repairable_devs.
 */
package com.jalrarex.assist.ent_group;

public class ConcealEnt {
    public String buildings;
    public int eid;
    public String group_name;
    public int isexist_repairable_devs;
    public String status;
}
