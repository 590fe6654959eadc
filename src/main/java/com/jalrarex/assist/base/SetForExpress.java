/*
 * Public-field holder for a reply: string status fields and data, a list of record_ entries with
 * two time strings and a context string.
 */
package com.jalrarex.assist.base;

import java.util.List;

public class SetForExpress {
    public String message;
    public String status;
    public String state;
    public String nu;
    public String com;
    public String ischeck;
    public String condition;
    public class record_
    {
        public String ftime;
        public String time;
        public String context;
    }
    /**
     * 数据集
     */
    public List<record_> data;

}
