/*
 * Response holder for one group's details: a result code plus an inner Info carrying the ids,
 * names, address, role lists and contact fields. Unlike EnterpriseGroupInfo, eid and auth here are
 * ints, while headcount is still a string, so the two holders cannot share parsing code.
 */
package com.jalrarex.assist.ent_group;

public class GroupInfo {
	public int ret;
	
	public Info data;

	public class Info {
		public int eid;                            /*企业编号*/
		public String ent_name;                           /*企业名称*/
		public String group_name;                         /*企业圈名称*/
		public String headcount;                          /*企业圈人数*/
		public String buildings;                          /*企业圈地址*/
		public int auth;				   /*身份*/
		public String administrators;
		public String financers;
		public String members;
		public String managers;

		public String tel;                   /*企业电话*/
		public String email;                             /*邮箱*/
		public String fax;                            /*传真*/
		public String birthday;                         /*成立时间*/
		public String descript;
		public String create_time;                           /*创建时间*/
		public String size;                 /*企业大小*/
		public String industry;                                 /*行业*/
	
	}

}
