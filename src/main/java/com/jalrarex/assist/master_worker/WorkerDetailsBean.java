/*
 * Gson target for the worker-details reply: a ret status plus a data object with profile fields,
 * per-field service identifications and review-label ids with their counts. Public field names
 * must match the JSON keys exactly for Gson to fill them.
 */
package com.jalrarex.assist.master_worker;

import java.util.List;

public class WorkerDetailsBean {

    public int ret;
    public DataBean data;

    public static class DataBean {
        public String name;
        public String sex;
        public String phone;
        public String level;
        public String work;
        public String descript;
        public int field;
        public String rpt_count;
        public double score;
        public String picurl;
        public List<MstidentificationBean> mstidentification;
        public List<IdsBean> ids;
        public static class MstidentificationBean {
            /**
             * field : 1001
             * spid : [0]
             */
            public int field;
            /**
             * Ids that ConfUtils.getByIdT_SP_EntityDiscipt resolves to logo entities.
             */
            public List<Integer> spid;
        }

        public static class IdsBean {
            /**
             * id : 0
             * count : 4
             */
            public int id;
            /**
             * How many times this label was given; the activity sorts labels by this value.
             */
            public int count;
        }
    }
}
