/*
 * Gson shape for a help request: ret plus data with the content text and question ids, mirroring
 * the content and questionids parameters WorkerHelpActivity posts.
 */
package com.jalrarex.assist.master_worker;

import java.util.List;

public class WorkerHelpBean {
    public int ret;
    public DataBean data;

    public static class DataBean {
        public String content;
        public List<Integer> questionids;
    }
}
