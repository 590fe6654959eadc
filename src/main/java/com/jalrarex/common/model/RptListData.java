/*
 * Pairs an integer return code with a list of RptData records.
 */
package com.jalrarex.common.model;

import java.util.List;

public class RptListData {
	
	public int ret;
	public List<RptData> data;
}
