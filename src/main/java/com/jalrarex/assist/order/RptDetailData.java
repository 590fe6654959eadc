/*
 * Holds a return code and a list of RptData records.
 */
package com.jalrarex.assist.order;

import java.util.List;

public class RptDetailData {
    public int ret;
    public List<RptData> data;
}
