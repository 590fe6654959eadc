package com.jalrarex.assist.account;

public class UserData {
	/**
	 * 用户ID
	 */
	public int uid;
	/**
	 * 用户手机号码
	 */
	public String phone;
	/**
	 * 主管理员信息
	 */
	public String applyeid;//"none"
	/**
	 * 用户邮箱地址
	 */
	public String email;
	/**
	 * 用户所在单位的ID
	 */
	public int eid;
	/**
	 * 用户在单位中的身份
	 */
	public int eid_type;
	/**
	 * 用户昵称
	 */
	public String nick;
	/**
	 * 用户是否设置过登录密码
	 */
	public int has_pw;
	/**
	 * 是否第一次登录
	 */
	public int first_login;
	/**
	 * 用户头像地址
	 */
	public String descript;
	/**
	 * 国家
	 */
	public String country;
	/**
	 * 城市
	 */
	public String city;
	/**
	 * 性别
	 */
	public String sex;
	/**
	 * 生日
	 */
	public String birthday;
}
