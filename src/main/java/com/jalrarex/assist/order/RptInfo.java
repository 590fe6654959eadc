/*
 * Pairs a RptData with an RptRelInfo.RptRelData, plus an id and creation time.
 */
package com.jalrarex.assist.order;

import java.io.Serializable;

public class RptInfo implements Serializable {
    public RptData rptData;
    public RptRelInfo.RptRelData rptRelData;

    public String id;
    public String ctime;      //创建时间


}
