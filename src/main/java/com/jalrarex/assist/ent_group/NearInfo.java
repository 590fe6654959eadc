package com.jalrarex.assist.ent_group;

import java.io.Serializable;

/**
 * 企业圈搜索展示信息
 */
public class NearInfo implements Serializable {

	/**
	 * Shown as a circle summary in the nearby list and sent as eid when applying.
	 */
	public int eid; // 企业圈id
	/**
	 * Starts empty so the address split never meets null when the server omits the field.
	 */
	public String buildings = "";
	public String name; // 企业圈名称
	public int headcount; // 已加入人数
	public int total; // 总共人数
	/**
	 * GroupAdapter treats every value except 2 as able to apply.
	 */
	public int status; // 1无申请 2：有申请 3：已加入

}
