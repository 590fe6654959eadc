/*
 * Gson target for an enterprise-info reply: ret is the status code and data a list of records.
 * EntGroupActivity reads only the first record's eid, group_name, headcount and buildings.
 */
package com.jalrarex.assist.ent_group;

import java.util.List;

public class ApplyGroupInfo {
    public int ret;
    public List<DataEntity> data;

    public static class DataEntity {
        public int eid;
        public String group_name;
        public int headcount;
        public String buildings;

        public String descript;
        public String industry;
        public int birthday;

        public String tel;
        public String fax;
        public String email;

        public String ent_name;
        public int create_time;
    }
}
