package com.jalrarex.assist.ent_group;

import java.io.Serializable;
import java.util.List;

/**
 * Description 企业圈
 */
public class EntInfo implements Serializable {

	public String fax; // 传真
	public String industry; // 行业
	public String tel; // 电话

	public String email; // 邮箱
	public String create_time; // 创建时间

	public String ent_name; // 企业名字
	public int headcount; // 团队人数
	public String descript; // 描述
	public String buildings; // 地址
	public int size;
	public int auth; // 0无权限 1有权限
	public String group_name; // 组名称
	public String eid;
	public String birthday;
	
	 public int isexist_repairable_devs;
	// 维修保养设备个数,0-无 1.有可修设备

	 
	public List<MemberInfo> managers; //机器管理员
	public List<MemberInfo> members; //工业成员
	public List<MemberInfo> financers; //财务人员
	public List<MemberInfo> administrators; //企业管理员


	@Override
	public String toString() {
		return size + "," + managers + "," + members + ","
				+ financers + "," + administrators;
	}
}
