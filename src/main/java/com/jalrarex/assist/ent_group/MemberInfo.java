package com.jalrarex.assist.ent_group;

import java.io.Serializable;

/**
 * Serializable so it can be passed to MemberActivity inside the Intent bundle.
 */
public class MemberInfo implements Serializable {
	public int uid; // 用户id
	/**
	 * MemberActivity shows only 0 as male.
	 */
	public int sex; // 性别 0男 1女
	public int birthday; // 生日
	public int auth; // 身份
	public String city; // 所在城市
	public String country; // 区号
	public String desc; // 签名
	public String email; // 邮箱
	public String name; // 用户昵称
	public String phone;// 手机号

}
