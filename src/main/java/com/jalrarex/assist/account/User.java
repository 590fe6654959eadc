package com.jalrarex.assist.account;

public class User {
	/**
	 * 返回码, 等于0表示系统正常, 其他数值为错误码
	 */
	public int ret;
	/**
	 * 返回的详细信息
	 */
	public MessageUser data;

	public class MessageUser {
		/**
		 * 用户ID
		 */
		public String uid;
		/**
		 * 用户手机号码
		 */
		public String phone;
		/**
		 * 用户邮箱地址
		 */
		public String email;
		/**
		 * 用户昵称
		 */
		public String nick;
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
		public int sex;
		/**
		 * 生日
		 */
		public String birthday;
		/**
		 * 用户登录后返回的cookie信息标识
		 */
		public int dr;
	}
}
