/*
 * Gson target for the evaluation reply: ret plus data holding the integer star score, the
 * suggestion text, the worker's overall score and the chosen label ids.
 */
package com.jalrarex.assist.master_worker;

import java.util.List;

public class WorkerEvaluationBean {
    /**
     * ret : 0
     * data : {"score":1,"suggest":"建议1","ids":[0,1],"mstscore":1.0}
     */

    public int ret;
    public DataBean data;

    public class DataBean {
        /**
         * score : 1
         * suggest : 建议1
         * ids : [0,1]
         * mstscore : 1.0
         */

        public int score;
        public String suggest;
        public double mstscore;
        public List<Integer> ids;
    }
}
