/*
 * Response holder pairing a result code with one group's profile, where every profile field,
 * counts and dates included, is kept as a string.
 */
package com.jalrarex.assist.ent_group;

public class EnterpriseGroupInfo {

	public int ret;
	public GroupInfo data;

	public class GroupInfo {

		public String auth;
		public String birthday;
		public String buildings;
		public String create_time;
		public String descript;
		public String eid;
		public String email;
		public String fax;
		public String group_name;
		public String headcount;
		public String industry;
		public String size;
		public String tel;

	}

}
