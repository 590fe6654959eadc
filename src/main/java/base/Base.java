/*
 * Defines three header messages in the protocol buffer format (request, response and notification
 * heads) plus the three enums their fields use, all inside one holder class whose static block
 * builds the shared file descriptor. Each enum maps between Java constants and wire numbers
 * through a switch-based valueOf and takes its reflection descriptor from the file descriptor by
 * position. Each message class is immutable: it parses itself tag by tag from a CodedInputStream,
 * records which fields were seen in a presence bitmask, and serializes only those fields in
 * ascending field-number order. A nested Builder mirrors the fields with its own bitmask, can hold
 * the OBJ_GYBS sub-message directly or through a lazily created field builder, and runs the
 * required-field checks before build() returns. Reflection works only after the static block at
 * the bottom has assigned the descriptors and accessor tables, and the positions it reads must
 * match the order of types inside descriptorData.
 */
package base;

import com.google.protobuf.Internal;

public final class Base {
  /**
   * The private constructor means the class is never instantiated; it serves only as a namespace
   * for the enums, message classes and shared descriptor state below.
   */
  private Base() {}
  /**
   * The body is empty, so a registry passed in comes back unchanged; none of the types here adds
   * extensions to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  
	//消息类型
	public enum gybs_notify_type
			implements com.google.protobuf.ProtocolMessageEnum {
		/**
		 * Each constant pairs an index, which is its position in this declaration and selects its
		 * entry in the descriptor's value list, with the number sent on the wire. For example
		 * t_sns_msg has index 0 and wire number 1. The indexes must stay 0, 1, 2… in declaration
		 * order, because valueOf(EnumValueDescriptor) reads VALUES[desc.getIndex()].
		 */
		t_sns_msg(0, 1),
		t_ent_msg(1, 2),
		t_rpt_msg(2, 3),
		t_auth_ctrl_msg(3, 4),
		t_fin_msg(4, 5),
		t_mst_certifcation_msg(5, 6), //用户(组织)认证结果
		t_set_account_status_msg(6, 7),  // 用户(组织)账户状态通知
		;
		/**
		 * These compile-time constants repeat each constant's wire number so callers can use them
		 * in switch labels. Each must equal the second constructor argument of the matching
		 * constant; t_fin_msg_VALUE is 5, for instance, just as t_fin_msg was built with (4, 5).
		 */
		public final static int t_sns_msg_VALUE = 1;
		public final static int t_ent_msg_VALUE = 2;
		public final static int t_rpt_msg_VALUE = 3;
		public final static int t_auth_ctrl_msg_VALUE = 4;
		public final static int t_fin_msg_VALUE = 5;
		public final static int t_mst_certifcation_msg_VALUE = 6;
		public final static int t_set_account_status_msg_VALUE = 7;

		/**
		 * Returns the wire number, not the ordinal or the index; t_auth_ctrl_msg yields 4 even
		 * though its index is 3.
		 */
		public final int getNumber() { return value; }

		/**
		 * Maps a wire number back to its constant. Any number without a case, such as 0 or 8,
		 * returns null rather than throwing, and the header parsers depend on that null to divert
		 * the raw value into unknown fields.
		 */
		public static gybs_notify_type valueOf(int value) {
			switch (value) {
			case 1: return t_sns_msg;
			case 2: return t_ent_msg;
			case 3: return t_rpt_msg;
			case 4: return t_auth_ctrl_msg;
			case 5: return t_fin_msg;
			case 6: return t_mst_certifcation_msg;
			case 7: return t_set_account_status_msg;
			default: return null;
			}
		}

		/**
		 * Gives protocol buffer library code a number-to-constant lookup that does not go through
		 * descriptors.
		 */
		public static Internal.EnumLiteMap<gybs_notify_type>
		internalGetValueMap() {
			return internalValueMap;
		}
		/**
		 * The anonymous map delegates to valueOf(int), so the library lookup and the parsers in
		 * this file always resolve a given number the same way.
		 */
		private static Internal.EnumLiteMap<gybs_notify_type>
				internalValueMap =
				new Internal.EnumLiteMap<gybs_notify_type>() {
					public gybs_notify_type findValueByNumber(int number) {
						return gybs_notify_type.valueOf(number);
					}
				};

		/**
		 * Looks up this constant's descriptor by its index, not its wire number. With wire numbers
		 * starting at 1, using the number would point one entry too far.
		 */
		public final com.google.protobuf.Descriptors.EnumValueDescriptor
		getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}
		public final com.google.protobuf.Descriptors.EnumDescriptor
		getDescriptorForType() {
			return getDescriptor();
		}
		/**
		 * Takes enum type 0 from the file descriptor. The position assumes this enum is the first
		 * enum declared in descriptorData, and the call depends on Base's static block having
		 * assigned the file descriptor.
		 */
		public static final com.google.protobuf.Descriptors.EnumDescriptor
		getDescriptor() {
			return Base.getDescriptor().getEnumTypes().get(0);
		}

		/**
		 * Caches values() once, because each call to values() builds a new array;
		 * valueOf(EnumValueDescriptor) indexes into this copy.
		 */
		private static final gybs_notify_type[] VALUES = values();

		/**
		 * Converts a reflection descriptor back to a constant. The identity check rejects a
		 * descriptor that belongs to some other enum type with IllegalArgumentException before its
		 * index is used here.
		 */
		public static gybs_notify_type valueOf(
				com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException(
						"EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		/**
		 * Position of the constant in the descriptor's value list; it is used only for descriptor
		 * lookups.
		 */
		private final int index;
		/**
		 * Wire number that getNumber returns and that serialization writes.
		 */
		private final int value;

		/**
		 * Enum constructors run during class initialization, before VALUES is assigned, so both
		 * fields are set before any lookup can happen.
		 */
		private gybs_notify_type(int index, int value) {
			this.index = index;
			this.value = value;
		}
		
	}
	
	
	//服务ID
	public enum gybs_svc
			implements com.google.protobuf.ProtocolMessageEnum {
		/**
		 * Service ids use sparse wire numbers, e.g. svc_account is 10000 and svc_rob is 30100,
		 * while the indexes run densely from 0 to 15. Only the index is used for descriptor
		 * positions and only the number goes on the wire.
		 */
		svc_account(0, 10000),
		svc_lbs(1, 20000),
		svc_report(2, 30000),
		svc_rob(3, 30100),
		svc_push(4, 40000),
		svc_dispatch(5, 50000),
		svc_pull(6, 60000),
		svc_audit(7, 70000),
		svc_pay(8, 80000),
		svc_credit(9, 80100),
		svc_bb(10, 80200),
		svc_cash(11, 80300),
		svc_facc(12, 80400),
		svc_cache_query(13, 80500),
		svc_mall(14, 90000),
		svc_operation(15, 100000);

		/**
		 * Wire-number constants for switch labels. Each must match its constant's second
		 * constructor argument, e.g. svc_cache_query_VALUE 80500 pairs with svc_cache_query(13,
		 * 80500).
		 */
		public final static int svc_account_VALUE = 10000;
		public final static int svc_lbs_VALUE = 20000;
		public final static int svc_report_VALUE = 30000;
		public final static int svc_rob_VALUE = 30100;
		public final static int svc_push_VALUE = 40000;
		public final static int svc_dispatch_VALUE = 50000;
		public final static int svc_pull_VALUE = 60000;
		public final static int svc_audit_VALUE = 70000;
		public final static int svc_pay_VALUE = 80000;
		public final static int svc_credit_VALUE = 80100;
		public final static int svc_bb_VALUE = 80200;
		public final static int svc_cash_VALUE = 80300;
		public final static int svc_facc_VALUE = 80400;
		public final static int svc_cache_query_VALUE = 80500;
		public final static int svc_mall_VALUE = 90000;
		public final static int svc_operation_VALUE = 100000;

		/**
		 * Returns the sparse wire number; svc_mall yields 90000 although its index is 14.
		 */
		public final int getNumber() { return value; }

		/**
		 * Switch over the sparse wire numbers. For example 80200 returns svc_bb, while 80250 or 0
		 * returns null, which leads header parsing to keep the value as an unknown field and leave
		 * svcid unset.
		 */
		public static gybs_svc valueOf(int value) {
			switch (value) {
			case 10000: return svc_account;
			case 20000: return svc_lbs;
			case 30000: return svc_report;
			case 30100: return svc_rob;
			case 40000: return svc_push;
			case 50000: return svc_dispatch;
			case 60000: return svc_pull;
			case 70000: return svc_audit;
			case 80000: return svc_pay;
			case 80100: return svc_credit;
			case 80200: return svc_bb;
			case 80300: return svc_cash;
			case 80400: return svc_facc;
			case 80500: return svc_cache_query;
			case 90000: return svc_mall;
			case 100000: return svc_operation;
			default: return null;
			}
		}

		/**
		 * Library-facing number lookup, backed by the same switch as valueOf(int).
		 */
		public static Internal.EnumLiteMap<gybs_svc>
		internalGetValueMap() {
			return internalValueMap;
		}
		/**
		 * Delegating to valueOf keeps this map in step with any case added to the switch.
		 */
		private static Internal.EnumLiteMap<gybs_svc>
				internalValueMap =
				new Internal.EnumLiteMap<gybs_svc>() {
					public gybs_svc findValueByNumber(int number) {
						return gybs_svc.valueOf(number);
					}
				};

		/**
		 * Selects the value descriptor by index; with numbers like 10000, indexing by wire number
		 * would fall far outside the value list.
		 */
		public final com.google.protobuf.Descriptors.EnumValueDescriptor
		getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}
		public final com.google.protobuf.Descriptors.EnumDescriptor
		getDescriptorForType() {
			return getDescriptor();
		}
		/**
		 * Takes enum type 1 from the file descriptor, which assumes this is the second enum in
		 * descriptorData.
		 */
		public static final com.google.protobuf.Descriptors.EnumDescriptor
		getDescriptor() {
			return Base.getDescriptor().getEnumTypes().get(1);
		}

		/**
		 * Cached copy of values(), indexed by descriptor index in valueOf(EnumValueDescriptor).
		 */
		private static final gybs_svc[] VALUES = values();

		/**
		 * Rejects a descriptor from another enum by reference comparison, then maps its index to a
		 * constant through VALUES.
		 */
		public static gybs_svc valueOf(
				com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException(
						"EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		/**
		 * Index into the descriptor's value list, equal to the declaration position.
		 */
		private final int index;
		/**
		 * Wire number written when a header's svcid field is serialized.
		 */
		private final int value;

		/**
		 * Stores the index and wire number for this constant.
		 */
		private gybs_svc(int index, int value) {
			this.index = index;
			this.value = value;
		}

	}
	
	/**
	 * Command ids written into the cmd field of request and response heads. Indexes run from 0 to
	 * 126 in declaration order, but wire numbers are not ascending: the payment-gateway group
	 * 80001–80006 comes after 80407, and cmd_pay_accounting (88888) sits between 60001 and 80201.
	 * Descriptor lookups therefore use the index, never the number or the order in which the
	 * values happen to be listed.
	 */
	public enum gybs_cmd
			implements com.google.protobuf.ProtocolMessageEnum {
		/**
		 * Index 0 and wire number 9999. The headers use this constant as the placeholder value of
		 * cmd when no command has been set or parsed.
		 */
		cmd_set_system_status(0, 9999), // 系统参数设置
		//账户------------------------------------------------
		cmd_usr_regist(1, 10001),
		cmd_usr_login(2, 10002),
		cmd_usr_set_profile(3, 10003),
		cmd_usr_get_profile(4, 10004),
		cmd_usr_identify(5, 10005),
		cmd_master_regist(6, 10100),
		cmd_master_login(7, 10101),
		cmd_master_set_profile(8, 10102),
		cmd_master_get_profile(9, 10103),
		cmd_master_indetify(10, 10104),
		cmd_master_get_identify_info(11, 10105),
		cmd_master_get_rptmaker_info(12, 10106),
		cmd_master_admin_set_identify_info(13, 10107),
		cmd_get_master_certification_info(14, 10108),// 获取用户(组织)认证信息
		cmd_set_master_certification_status(15, 10109), // 设置用户(组织)认证状态
		cmd_wechat_open_plat_login(16, 10110), // 微信开放平台登录
		cmd_set_account_status(17, 10111), // 设置账户状态
		cmd_device_add(18, 10200),
		cmd_device_del(19, 10201),
		cmd_device_cancel(20, 10202),
		cmd_device_info_set(21, 10203),
		cmd_device_info_get(22, 10204),
		cmd_device_ent_get(23, 10205),
		cmd_device_add_favorite(24, 10206),
		cmd_device_cancel_favorite(25, 10207),
		cmd_device_service_record(26, 10208),
		cmd_device_modify_history(27, 10209),
		cmd_device_sync_status(28, 10210),
		cmd_ent_create(29, 10300),
		cmd_ent_set_profile(30, 10301),
		cmd_ent_info_get(31, 10302),
		cmd_ent_group_info_get(32, 10303),
		cmd_per_ent_info_get(33, 10304),
		cmd_per_ent_info_set(34, 10305),
		cmd_user_join_ent(35, 10400),
		cmd_manager_check_usr_join_status(36, 10401),
		cmd_manager_ctrl_join(37, 10402),
		cmd_ent_kick_or_exit(38, 10403),
		cmd_ent_search(39, 10404),
		cmd_ent_auth_ctrl(40, 10405),
		cmd_usr_cancel_apply(41, 10406),
		cmd_change_pw(42, 10407),
		cmd_user_login_out(43, 10408),
		cmd_master_login_out(44, 10409),
		cmd_sns_create(45, 10500),
		cmd_sns_info_get(46, 10501),
		cmd_sns_make_someone_in(47, 10502),
		cmd_sns_make_someone_out(48, 10503),
		cmd_sns_banned(49, 10504),
		cmd_account_check(50, 10600),
		cmd_exp_account_reidentify(51, 10601),
		cmd_account_control(52, 10602),
		//账户---------------------------------------------------
		//Lbs位置服务--------------------------------------------
		cmd_create_poi(53, 20001),
		cmd_update_mycord(54, 20002),
		cmd_set_ent_cord(55, 20003),
		cmd_set_device_cord(56, 20004),
		cmd_get_nearby_user(57, 20005),
		cmd_get_nearby_master(58, 20006),
		cmd_get_nearby_ent(59, 20007),
		cmd_get_nearby_dev(60, 20008),
		cmd_get_distance(61, 20009),
		cmd_get_cord(62, 20010),
		cmd_get_adcode_and_area(63, 20011),
		//Lbs位置服务-------------------------------------------
		//报修--------------------------------------------------
		cmd_report_create(64, 30001),
		cmd_report_operation(65, 30002),
		cmd_report_getinfo(66, 30003),
		cmd_report_get_master(67, 30004),
		cmd_report_pay(68, 30005),
		cmd_report_rework(69, 30006),
		cmd_report_finish(70, 30007),
		cmd_report_cancel(71, 30008),
		cmd_report_pay_done(72, 30009), //支付完成
		//报修----------------------------------------------
		//抢单相关-------------------------------------------
		cmd_report_rob(73, 30101),
		cmd_rob_success(74, 30102),
		cmd_report_mst_pickup(75, 30103),
		cmd_rob_unresolvable(76, 30104),
		cmd_report_valid(77, 30105),
		cmd_set_master_maintenance_result(78, 30106), // 设置维修工维修结果
		cmd_get_master_maintenance_result(79, 30107), // 获取维修工维修结果
		cmd_report_update(80, 30108), // 更新维修单信息
		cmd_send_verification_code(81, 30109),	// 发送验证码
		cmd_verify_verification_code(82, 30110),	// 验证验证码
		//抢单相关-----------------------------------------
		//Push相关------------------------------------------
		cmd_push_info_inform(83, 40001), //推送
		cmd_push_info_dispatch(84, 40002),
		cmd_push_info_heartbeat(85, 40003),
		//Push相关------------------------------------------
		//Dispatch相关--------------------------------------
		cmd_dispatch_sns_msg(86, 50001),
		cmd_dispatch_ent_msg(87, 50002),
		//Dispatch相关--------------------------------------
		//Pull相关------------------------------------------
		cmd_pull_msg(88, 60001),
		/**
		 * This constant has wire number 88888, outside the 60000 block it is declared in.
		 * valueOf(int) reaches it only through its own case, so its position in the listing has no
		 * effect on lookups.
		 */
		cmd_pay_accounting(89, 88888),
		//Pull相关-----------------------------------------
		//支付相关---------------------------------------------------------------------------------------
		cmd_bb_recharge_personal(90, 80201),
		cmd_bb_recharge_ent_sp(91, 80202),
		cmd_bb_present(92, 80203),
		cmd_bb_receipt(93, 80204),
		cmd_bb_pay_goods(94, 80205),
		cmd_bb_pay_maintain(95, 80206),
		cmd_bb_withhold(96, 80207),
		cmd_bb_refund(97, 80208),
		cmd_bb_unfrozen(98, 80209),
		cmd_cash_recharge_personal(99, 80301),
		cmd_cash_recharge_ent_sp(100, 80302),
		cmd_cash_present(101, 80303),
		cmd_cash_receipt(102, 80304),
		cmd_cash_receipt_frozen(103, 80305),
		cmd_cash_pay_goods(104, 80306),
		cmd_cash_pay_maintain(105, 80307),
		cmd_cash_withhold(106, 80308),
		cmd_cash_withdraw(107, 80309),
		cmd_cash_refund(108, 80310),
		cmd_cash_unfrozen(109, 80311),
		cmd_get_faccinfo(110, 80312),
		cmd_cash_withdraw_op(111, 80313),
		cmd_user_finance(112, 80401),
		cmd_ent_finance(113, 80402),
		cmd_inform_paystart(114, 80403),
		cmd_inform_payend(115, 80404),
		cmd_pay_check_paypw(116, 80405),
		cmd_withdraw_check_paypw(117, 80406),
		cmd_facc_status_get(118, 80407),
		/**
		 * This group's wire numbers (80001–80006) are lower than the entries declared before it.
		 * The indexes still continue from 119, which keeps VALUES[index] consistent with the
		 * descriptor.
		 */
		cmd_pgw_async_notify(119, 80001),
		cmd_pgw_recharge_cash(120, 80002),
		cmd_pgw_recharge_bb(121, 80003),
		cmd_pgw_pay_by_cash(122, 80004),
		cmd_pgw_pay_by_bb(123, 80005),
		cmd_pgw_withdraw(124, 80006),
		//支付相关----------------------------------------------------------------------------------

		//Stock相关---------------------------------------------------------------------------------------
		cmd_update_inventory(125, 90001),
		cmd_inform_ship(126, 90002),
		//stock相关----------------------------------------------------------------------------------
		;
	
		/**
		 * These switch-label constants are grouped differently from the enum constants above
		 * (report ids appear before location ids). Only each name-to-number pairing matters; the
		 * order of these declarations has no effect.
		 */
		public final static int cmd_set_system_status_VALUE = 9999; //系统参数设置
		//账户----------------------------------------------------
		public final static int cmd_usr_regist_VALUE = 10001;
		public final static int cmd_usr_login_VALUE = 10002;
		public final static int cmd_usr_set_profile_VALUE = 10003;
		public final static int cmd_usr_get_profile_VALUE = 10004;
		public final static int cmd_usr_identify_VALUE = 10005;
		public final static int cmd_master_regist_VALUE = 10100;
		public final static int cmd_master_login_VALUE = 10101;
		public final static int cmd_master_set_profile_VALUE = 10102;
		public final static int cmd_master_get_profile_VALUE = 10103;
		public final static int cmd_master_indetify_VALUE = 10104;
		public final static int cmd_master_get_identify_info_VALUE = 10105;
		public final static int cmd_master_get_rptmaker_info_VALUE = 10106;
		public final static int cmd_master_admin_set_identify_info_VALUE = 10107;
		public final static int cmd_get_master_certification_info_VALUE = 10108;
		public final static int cmd_set_master_certification_status_VALUE = 10109;
		public final static int cmd_wechat_open_plat_login_VALUE = 10110;
		public final static int cmd_set_account_status_VALUE = 10111;
		public final static int cmd_device_add_VALUE = 10200;
		public final static int cmd_device_del_VALUE = 10201;
		public final static int cmd_device_cancel_VALUE = 10202;
		public final static int cmd_device_info_set_VALUE = 10203;
		public final static int cmd_device_info_get_VALUE = 10204;
		public final static int cmd_device_ent_get_VALUE = 10205;
		public final static int cmd_device_add_favorite_VALUE = 10206;
		public final static int cmd_device_cancel_favorite_VALUE = 10207;
		public final static int cmd_device_service_record_VALUE = 10208;
		public final static int cmd_device_modify_history_VALUE = 10209;
		public final static int cmd_device_sync_status_VALUE = 10210;
		public final static int cmd_ent_create_VALUE = 10300;
		public final static int cmd_ent_set_profile_VALUE = 10301;
		public final static int cmd_ent_info_get_VALUE = 10302;
		public final static int cmd_ent_group_info_get_VALUE = 10303;
		public final static int cmd_per_ent_info_get_VALUE = 10304;
		public final static int cmd_per_ent_info_set_VALUE = 10305;
		public final static int cmd_user_join_ent_VALUE = 10400;
		public final static int cmd_manager_check_usr_join_status_VALUE = 10401;
		public final static int cmd_manager_ctrl_join_VALUE = 10402;
		public final static int cmd_ent_kick_or_exit_VALUE = 10403;
		public final static int cmd_ent_search_VALUE = 10404;
		public final static int cmd_ent_auth_ctrl_VALUE = 10405;
		public final static int cmd_usr_cancel_apply_VALUE = 10406;
		public final static int cmd_change_pw_VALUE = 10407;
		public final static int cmd_user_login_out_VALUE = 10408;
		public final static int cmd_master_login_out_VALUE = 10409;
		public final static int cmd_sns_create_VALUE = 10500;
		public final static int cmd_sns_info_get_VALUE = 10501;
		public final static int cmd_sns_make_someone_in_VALUE = 10502;
		public final static int cmd_sns_make_someone_out_VALUE = 10503;
		public final static int cmd_sns_banned_VALUE = 10504;
		public final static int cmd_account_check_VALUE = 10600;
		public final static int cmd_exp_account_reidentify_VALUE = 10601;
		public final static int cmd_account_control_VALUE = 10602;
		//报修-------------------------------------------------------------------
		public final static int cmd_report_create_VALUE = 30001;
		public final static int cmd_report_operation_VALUE = 30002;
		public final static int cmd_report_getinfo_VALUE = 30003;
		public final static int cmd_report_get_master_VALUE = 30004;
		public final static int cmd_report_pay_VALUE = 30005;
		public final static int cmd_report_rework_VALUE = 30006;
		public final static int cmd_report_finish_VALUE = 30007;
		public final static int cmd_report_cancel_VALUE = 30008;
		public final static int cmd_report_pay_done_VALUE = 30009;
		//抢单相关-----------------------------------------------------------------
		public final static int cmd_report_rob_VALUE = 30101;
		public final static int cmd_rob_success_VALUE = 30102;
		public final static int cmd_report_mst_pickup_VALUE = 30103;
		public final static int cmd_rob_unresolvable_VALUE = 30104;
		public final static int cmd_report_valid_VALUE = 30105;
		public final static int cmd_set_master_maintenance_result_VALUE = 30106;
		public final static int cmd_get_master_maintenance_result_VALUE = 30107;
		public final static int cmd_report_update_VALUE = 30108;
		public final static int cmd_send_verification_code_VALUE = 30109;
		public final static int cmd_verify_verification_code_VALUE = 30110;
		//Lbs位置服务相关-----------------------------------------------------------
		public final static int cmd_create_poi_VALUE = 20001;
		public final static int cmd_update_mycord_VALUE = 20002;
		public final static int cmd_set_ent_cord_VALUE = 20003;
		public final static int cmd_set_device_cord_VALUE = 20004;
		public final static int cmd_get_nearby_user_VALUE = 20005;
		public final static int cmd_get_nearby_master_VALUE = 20006;
		public final static int cmd_get_nearby_ent_VALUE = 20007;
		public final static int cmd_get_nearby_dev_VALUE = 20008;
		public final static int cmd_get_distance_VALUE = 20009;
		public final static int cmd_get_cord_VALUE = 20010;
		public final static int cmd_get_adcode_and_area_VALUE = 20011;
		//Lbs位置服务相关-----------------------------------------------------------
		//Push相关---------------------------------------------
		public final static int cmd_push_info_inform_VALUE = 40001;
		public final static int cmd_push_info_dispatch_VALUE = 40002;
		public final static int cmd_push_info_heartbeat_VALUE = 40003;
		//Push相关-----------------------------------------------
		//Dispatch相关-------------------------------------------
		public final static int cmd_dispatch_sns_msg_VALUE = 50001;
		public final static int cmd_dispatch_ent_msg_VALUE = 50002;
		//Dispatch相关-------------------------------------------
		//Pull相关-----------------------------------------------
		public final static int cmd_pull_msg_VALUE = 60001;
		public final static int cmd_pay_accounting_VALUE = 88888;
		//Pull相关-----------------------------------------------
		//支付相关-----------------------------------------------------------------------------------------------
		public final static int cmd_bb_recharge_personal_VALUE = 80201;
		public final static int cmd_bb_recharge_ent_sp_VALUE = 80202;
		public final static int cmd_bb_present_VALUE = 80203;
		public final static int cmd_bb_receipt_VALUE = 80204;
		public final static int cmd_bb_pay_goods_VALUE = 80205;
		public final static int cmd_bb_pay_maintain_VALUE = 80206;
		public final static int cmd_bb_withhold_VALUE = 80207;
		public final static int cmd_bb_refund_VALUE = 80208;
		public final static int cmd_bb_unfrozen_VALUE = 80209;
		public final static int cmd_cash_recharge_personal_VALUE = 80301;
		public final static int cmd_cash_recharge_ent_sp_VALUE = 80302;
		public final static int cmd_cash_present_VALUE = 80303;
		public final static int cmd_cash_receipt_VALUE = 80304;
		public final static int cmd_cash_receipt_frozen_VALUE = 80305;
		public final static int cmd_cash_pay_goods_VALUE = 80306;
		public final static int cmd_cash_pay_maintain_VALUE = 80307;
		public final static int cmd_cash_withhold_VALUE = 80308;
		public final static int cmd_cash_withdraw_VALUE = 80309;
		public final static int cmd_cash_refund_VALUE = 80310;
		public final static int cmd_cash_unfrozen_VALUE = 80311;
		public final static int cmd_get_faccinfo_VALUE = 80312;
		public final static int cmd_cash_withdraw_op_VALUE = 80313;
		public final static int cmd_user_finance_VALUE = 80401;
		public final static int cmd_ent_finance_VALUE = 80402;
		public final static int cmd_inform_paystart_VALUE = 80403;
		public final static int cmd_inform_payend_VALUE = 80404;
		public final static int cmd_pay_check_paypw_VALUE = 80405;
		public final static int cmd_withdraw_check_paypw_VALUE = 80406;
		public final static int cmd_facc_status_get_VALUE = 80407;
		public final static int cmd_pgw_async_notify_VALUE = 80001;
		public final static int cmd_pgw_recharge_cash_VALUE = 80002;
		public final static int cmd_pgw_recharge_bb_VALUE = 80003;
		public final static int cmd_pgw_pay_by_cash_VALUE = 80004;
		public final static int cmd_pgw_pay_by_bb_VALUE = 80005;
		public final static int cmd_pgw_withdraw_VALUE = 80006;
		//支付相关-----------------------------------------------------------------------------
		
		//商品库存相关--------------------------------------------------------------------------------------
		public final static int cmd_update_inventory_VALUE = 90001; //更新商品库存
		public final static int cmd_inform_ship_VALUE = 90002; //商品发货
		
		/**
		 * Returns the wire number stored by the constructor, e.g. 20011 for
		 * cmd_get_adcode_and_area.
		 */
		public final int getNumber() { return value; }

		/**
		 * Resolves a wire number to a command by an explicit case per value. An unlisted number,
		 * e.g. 30010 or 10012, returns null, and header parsing then keeps it as an unknown field
		 * 2 and leaves hasCmd() false.
		 */
		public static gybs_cmd valueOf(int value) {
			switch (value) {
			case 9999: return cmd_set_system_status;
			//账户-------------------------------------------------------------------------
			case 10001: return cmd_usr_regist;
			case 10002: return cmd_usr_login;
			case 10003: return cmd_usr_set_profile;
			case 10004: return cmd_usr_get_profile;
			case 10005: return cmd_usr_identify;
			case 10100: return cmd_master_regist;
			case 10101: return cmd_master_login;
			case 10102: return cmd_master_set_profile;
			case 10103: return cmd_master_get_profile;
			case 10104: return cmd_master_indetify;
			case 10105: return cmd_master_get_identify_info;
			case 10106: return cmd_master_get_rptmaker_info;
			case 10107: return cmd_master_admin_set_identify_info;
			case 10108: return cmd_get_master_certification_info;
			case 10109: return cmd_set_master_certification_status;
			case 10110: return cmd_wechat_open_plat_login;
			case 10111: return cmd_set_account_status;
			case 10200: return cmd_device_add;
			case 10201: return cmd_device_del;
			case 10202: return cmd_device_cancel;
			case 10203: return cmd_device_info_set;
			case 10204: return cmd_device_info_get;
			case 10205: return cmd_device_ent_get;
			case 10206: return cmd_device_add_favorite;
			case 10207: return cmd_device_cancel_favorite;
			case 10208: return cmd_device_service_record;
			case 10209: return cmd_device_modify_history;
			case 10210: return cmd_device_sync_status;
			case 10300: return cmd_ent_create;
			case 10301: return cmd_ent_set_profile;
			case 10302: return cmd_ent_info_get;
			case 10303: return cmd_ent_group_info_get;
			case 10304: return cmd_per_ent_info_get;
			case 10305: return cmd_per_ent_info_set;
			case 10400: return cmd_user_join_ent;
			case 10401: return cmd_manager_check_usr_join_status;
			case 10402: return cmd_manager_ctrl_join;
			case 10403: return cmd_ent_kick_or_exit;
			case 10404: return cmd_ent_search;
			case 10405: return cmd_ent_auth_ctrl;
			case 10406: return cmd_usr_cancel_apply;
			case 10407: return cmd_change_pw;
			case 10408: return cmd_user_login_out;
			case 10409: return cmd_master_login_out;
			case 10500: return cmd_sns_create;
			case 10501: return cmd_sns_info_get;
			case 10502: return cmd_sns_make_someone_in;
			case 10503: return cmd_sns_make_someone_out;
			case 10504: return cmd_sns_banned;
			case 10600: return cmd_account_check;
			case 10601: return cmd_exp_account_reidentify;
			case 10602: return cmd_account_control;
			//账户-------------------------------------------------------------------------
			
			//LBS--------------------------------------------------------------------------
			case 20001: return cmd_create_poi;
			case 20002: return cmd_update_mycord;
			case 20003: return cmd_set_ent_cord;
			case 20004: return cmd_set_device_cord;
			case 20005: return cmd_get_nearby_user;
			case 20006: return cmd_get_nearby_master;
			case 20007: return cmd_get_nearby_ent;
			case 20008: return cmd_get_nearby_dev;
			case 20009: return cmd_get_distance;
			case 20010: return cmd_get_cord;
			case 20011: return cmd_get_adcode_and_area;
			//LBS--------------------------------------------------------------------------
			
			//报修--------------------------------------------------------------------------
			case 30001: return cmd_report_create;
			case 30002: return cmd_report_operation;
			case 30003: return cmd_report_getinfo;
			case 30004: return cmd_report_get_master;
			case 30005: return cmd_report_pay;
			case 30006: return cmd_report_rework;
			case 30007: return cmd_report_finish;
			case 30008: return cmd_report_cancel;
			case 30009: return cmd_report_pay_done;
			//报修------------------------------------------------------------------------
			//抢单相关----------------------------------------------------------------------
			case 30101: return cmd_report_rob;
			case 30102: return cmd_rob_success;
			case 30103: return cmd_report_mst_pickup;
			case 30104: return cmd_rob_unresolvable;
			case 30105: return cmd_report_valid;
			case 30106: return cmd_set_master_maintenance_result;
			case 30107: return cmd_get_master_maintenance_result;
			case 30108: return cmd_report_update;
			case 30109: return cmd_send_verification_code;
			case 30110: return cmd_verify_verification_code;
			//抢单相关------------------------------------------------------------------------
			//Push相关-----------------------------------------------------------------------
			case 40001: return cmd_push_info_inform;
			case 40002: return cmd_push_info_dispatch;
			case 40003: return cmd_push_info_heartbeat;
			//Push相关------------------------------------------------------------------------
			//Dispatch相关--------------------------------------------------------------------
			case 50001: return cmd_dispatch_sns_msg;
			case 50002: return cmd_dispatch_ent_msg;
			//Dispatch相关------------------------------------------------------------------------
			//Pull相关---------------------------------------------------------------------------
			case 60001: return cmd_pull_msg;
			case 88888: return cmd_pay_accounting;
			//Pull相关--------------------------------------------------------------------------
			//支付相关----------------------------------------------------------------------
			case 80201: return cmd_bb_recharge_personal;
			case 80202: return cmd_bb_recharge_ent_sp;
			case 80203: return cmd_bb_present;
			case 80204: return cmd_bb_receipt;
			case 80205: return cmd_bb_pay_goods;
			case 80206: return cmd_bb_pay_maintain;
			case 80207: return cmd_bb_withhold;
			case 80208: return cmd_bb_refund;
			case 80209: return cmd_bb_unfrozen;
			case 80301: return cmd_cash_recharge_personal;
			case 80302: return cmd_cash_recharge_ent_sp;
			case 80303: return cmd_cash_present;
			case 80304: return cmd_cash_receipt;
			case 80305: return cmd_cash_receipt_frozen;
			case 80306: return cmd_cash_pay_goods;
			case 80307: return cmd_cash_pay_maintain;
			case 80308: return cmd_cash_withhold;
			case 80309: return cmd_cash_withdraw;
			case 80310: return cmd_cash_refund;
			case 80311: return cmd_cash_unfrozen;
			case 80312: return cmd_get_faccinfo;
			case 80313: return cmd_cash_withdraw_op;
			case 80401: return cmd_user_finance;
			case 80402: return cmd_ent_finance;
			case 80403: return cmd_inform_paystart;
			case 80404: return cmd_inform_payend;
			case 80405: return cmd_pay_check_paypw;
			case 80406: return cmd_withdraw_check_paypw;
			case 80407: return cmd_facc_status_get;
			case 80001: return cmd_pgw_async_notify;
			case 80002: return cmd_pgw_recharge_cash;
			case 80003: return cmd_pgw_recharge_bb;
			case 80004: return cmd_pgw_pay_by_cash;
			case 80005: return cmd_pgw_pay_by_bb;
			case 80006: return cmd_pgw_withdraw;
			//支付相关----------------------------------------------------------------------
			//商品相关----------------------------------------------------------------------
			case 90001: return cmd_update_inventory;
			case 90002: return cmd_inform_ship;
			//商品相关----------------------------------------------------------------------
			default: return null;
			}
		}

		/**
		 * Library-facing number lookup for commands.
		 */
		public static Internal.EnumLiteMap<gybs_cmd>
		internalGetValueMap() {
			return internalValueMap;
		}
		/**
		 * Delegates to valueOf(int), so any new command needs only its switch case to be found
		 * here as well.
		 */
		private static Internal.EnumLiteMap<gybs_cmd>
				internalValueMap =
				new Internal.EnumLiteMap<gybs_cmd>() {
					public gybs_cmd findValueByNumber(int number) {
						return gybs_cmd.valueOf(number);
					}
				};

		/**
		 * Looks up the value descriptor by index. Since the wire numbers here are neither dense
		 * nor ordered, the index is the only usable position.
		 */
		public final com.google.protobuf.Descriptors.EnumValueDescriptor
		getValueDescriptor() {
			return getDescriptor().getValues().get(index);
		}
		public final com.google.protobuf.Descriptors.EnumDescriptor
		getDescriptorForType() {
			return getDescriptor();
		}
		/**
		 * Enum type 2 of the file descriptor, which assumes commands are the third enum in
		 * descriptorData.
		 */
		public static final com.google.protobuf.Descriptors.EnumDescriptor
		getDescriptor() {
			return Base.getDescriptor().getEnumTypes().get(2);
		}

		/**
		 * Cached values(); indexes must stay aligned with the descriptor's value order for the
		 * lookup below to return the right constant.
		 */
		private static final gybs_cmd[] VALUES = values();

		/**
		 * Maps a command's reflection descriptor to its constant. A descriptor from a different
		 * enum type fails the reference comparison and raises IllegalArgumentException.
		 */
		public static gybs_cmd valueOf(
				com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
			if (desc.getType() != getDescriptor()) {
				throw new IllegalArgumentException(
						"EnumValueDescriptor is not for this type.");
			}
			return VALUES[desc.getIndex()];
		}

		/**
		 * Descriptor position for this command, equal to its declaration index.
		 */
		private final int index;
		/**
		 * Wire number written for the cmd field.
		 */
		private final int value;

		/**
		 * Stores the index and wire number given in each constant's declaration.
		 */
		private gybs_cmd(int index, int value) {
			this.index = index;
			this.value = value;
		}
	}
	
	/**
	 * Read-only view shared by gybs_req_head and its Builder, so code can read either one. Each
	 * has* method reports whether the field was explicitly set or parsed; each get* method returns
	 * the field's value, or its default when absent.
	 */
	public interface gybs_req_headOrBuilder
	  extends com.google.protobuf.MessageOrBuilder {
		
		// required .base.gybs_svc svcid = 1;
		   boolean hasSvcid();
		   gybs_svc getSvcid();
		    
		   // required .base.gybs_cmd cmd = 2;
		   boolean hasCmd();
		   gybs_cmd getCmd();
		   
		   // required int32 ver = 3;
		   boolean hasVer();
		   int getVer();
		   
		   // required .base.OBJ_GYBS obj = 4;
		   boolean hasObj();
		   /**
		    * Returns the nested object; when hasObj() is false this is the OBJ_GYBS default
		    * instance, not null.
		    */
		   Define.OBJ_GYBS getObj();
		   /**
		    * On the message this returns the same immutable object as getObj(); on the builder it
		    * can return a live sub-builder view.
		    */
		   Define.OBJ_GYBSOrBuilder getObjOrBuilder();
		   
		   // optional int32 seq = 5;
		   boolean hasSeq();
		   int getSeq();
		   
		  // optional int64 timestamp = 6;
		   boolean hasTimestamp();
		   long getTimestamp();

	}
	/**
	 * Immutable request header: service id, command, version and a required OBJ_GYBS object, plus
	 * an optional sequence number and timestamp. Instances come from the Builder, from PARSER, or
	 * from the shared default instance.
	 */
	public static final class gybs_req_head extends
	      com.google.protobuf.GeneratedMessage
	      implements gybs_req_headOrBuilder {
		 // Use gybs_req_head.newBuilder() to construct.
		   private gybs_req_head(Builder builder) {
			       // Hands the builder to the superclass and keeps the builder's unknown fields,
			       // so values parsed but not recognized are carried into the built message.
			       super(builder);
			       this.unknownFields = builder.getUnknownFields();
			     }
		   /**
		    * Used only to create the default instance; fields stay unset until the static block
		    * calls initFields on that instance.
		    */
		   private gybs_req_head(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }
		   
		   /**
		    * Shared instance with every presence bit clear, assigned in the static block at the
		    * end of this class.
		    */
		   private static final gybs_req_head defaultInstance;
		     public static gybs_req_head getDefaultInstance() {
		       return defaultInstance;
		     }
		     
		      /**
		       * Instance-level access to the same shared default, used where only an instance is
		       * at hand.
		       */
		      public gybs_req_head getDefaultInstanceForType() {
		       return defaultInstance;
		     }
		      
		      /**
		       * Holds tags this class does not recognize, and enum numbers its valueOf lookups
		       * reject. writeTo appends them after the known fields, so they survive a
		       * parse-and-reserialize round trip.
		       */
		      private final com.google.protobuf.UnknownFieldSet unknownFields;
			     @Override
			     public final com.google.protobuf.UnknownFieldSet
			         getUnknownFields() {
			       return this.unknownFields;
			     }
			     /**
			      * Parsing constructor behind PARSER. It first applies defaults, then reads tags
			      * until end of input, setting a presence bit for each recognized field. A field
			      * that appears more than once keeps its last value, except obj, whose occurrences
			      * are merged.
			      */
			     private gybs_req_head(
			         com.google.protobuf.CodedInputStream input,
			         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			         throws com.google.protobuf.InvalidProtocolBufferException {
			       initFields();
			       com.google.protobuf.UnknownFieldSet.Builder unknownFields =
			           com.google.protobuf.UnknownFieldSet.newBuilder();
			       try {
			         boolean done = false;
			         while (!done) {
			           // A tag packs field number and wire type as (number << 3) | type, and
			           // readTag returns 0 at end of input, which the first case uses to stop the
			           // loop.
			           int tag = input.readTag();
			           switch (tag) {
			             case 0:
			               done = true;
			               break;
			             // Any tag not listed below goes to parseUnknownField, which stores it in
			             // the unknown-field builder. A false result signals an end-group tag,
			             // which also ends this message.
			             default: {
			               if (!parseUnknownField(input, unknownFields,
			                                      extensionRegistry, tag)) {
			                 done = true;
			               }
			               break;
			             }
			             // Tag 8 is field 1 as a varint (1 << 3 | 0). If the number is not a known
			             // service, for instance 12345, it is stored as unknown field 1 and bit
			             // 0x01 stays clear. isInitialized then reports false because svcid is
			             // required.
			             case 8: {
			               int rawValue = input.readEnum();
			               gybs_svc value = gybs_svc.valueOf(rawValue);
			               if (value == null) {
			                 unknownFields.mergeVarintField(1, rawValue);
			               } else {
			                 bitField0_ |= 0x00000001;
			                 svcid_ = value;
			               }
			               break;
			             }
			             // Tag 16 is field 2 as a varint. Unknown command numbers are kept as
			             // unknown field 2 and leave hasCmd() false, just as unknown services are
			             // handled for svcid.
			             case 16: {
			               int rawValue = input.readEnum();
			               gybs_cmd value = gybs_cmd.valueOf(rawValue);
			               if (value == null) {
			                 unknownFields.mergeVarintField(2, rawValue);
			               } else {
			                 bitField0_ |= 0x00000002;
			                 cmd_ = value;
			               }
			               break;
			             }
			             // Tag 24 is field 3, an int32 varint. A repeated occurrence overwrites
			             // the previous value.
			             case 24: {
			            	 bitField0_ |= 0x00000004;
			            	 ver_ = input.readInt32();
			                 break;
			              }
			             // Tag 34 is field 4 with wire type 2 (4 << 3 | 2), a length-delimited
			             // sub-message. If obj was already read, the earlier value is copied into
			             // a builder and the new bytes are merged on top, so two partial objects
			             // combine instead of the second replacing the first.
			             case 34: {
			                 Define.OBJ_GYBS.Builder subBuilder = null;
			                 if (((bitField0_ & 0x00000008) == 0x00000008)) {
			                  subBuilder = obj_.toBuilder();
			                }
			                 obj_ = input.readMessage(Define.OBJ_GYBS.PARSER, extensionRegistry);
			                 if (subBuilder != null) {
			                  subBuilder.mergeFrom(obj_);
			                  obj_ = subBuilder.buildPartial();
			                }
			                bitField0_ |= 0x00000008;
			                 break;
			               }
			             // Tag 40 is field 5 as a varint, read into the optional sequence number.
			             case 40: {
			            	 bitField0_ |= 0x00000010;
			            	 seq_ = input.readInt32();
			                 break;
			               }
			             // Tag 48 is field 6 as a varint, read as a 64-bit timestamp.
			             case 48: {
			            	 bitField0_ |= 0x00000020;
			            	 timestamp_ = input.readInt64();
			                 break;
			               }
			           }
			         }
			       } catch (com.google.protobuf.InvalidProtocolBufferException e) {
			         // Attaches the partly filled message to the exception, so a caller such as
			         // Builder.mergeFrom can recover the fields read before the failure.
			         throw e.setUnfinishedMessage(this);
			       } catch (java.io.IOException e) {
			         // Other I/O failures are rewrapped as the protocol buffer exception type,
			         // again carrying the partial message.
			         throw new com.google.protobuf.InvalidProtocolBufferException(
			             e.getMessage()).setUnfinishedMessage(this);
			       } finally {
			         // Runs on success and failure alike, so even a message attached to an
			         // exception has its unknown fields built and immutable.
			         this.unknownFields = unknownFields.build();
			         makeExtensionsImmutable();
			       }
			     }
			     
			     /**
			      * Message descriptor assigned by Base's static block; it is null if read before
			      * that block has finished.
			      */
			     public static final com.google.protobuf.Descriptors.Descriptor
			     getDescriptor() {
			       return Base.internal_static_base_gybs_req_head_descriptor;
			     }
			     
			     /**
			      * The accessor table binds reflection field names to this class's methods on
			      * first use; the same table object is shared with the Builder.
			      */
			     protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
			         internalGetFieldAccessorTable() {
			       return Base.internal_static_base_gybs_req_head_fieldAccessorTable
			           .ensureFieldAccessorsInitialized(
			               gybs_req_head.class, Builder.class);
			     }
			     /**
			      * Parser used by every static parseFrom overload. Each parsePartialFrom call
			      * builds a new message through the parsing constructor, and the library's
			      * non-partial parse methods then reject a result whose isInitialized() is false.
			      */
			     public static com.google.protobuf.Parser<gybs_req_head> PARSER =
			         new com.google.protobuf.AbstractParser<gybs_req_head>() {
			       @Override
			       public gybs_req_head parsePartialFrom(
			           com.google.protobuf.CodedInputStream input,
			           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			           throws com.google.protobuf.InvalidProtocolBufferException {
			         return new gybs_req_head(input, extensionRegistry);
			       }
			     };

			     @Override
			     public com.google.protobuf.Parser<gybs_req_head> getParserForType() {
			       return PARSER;
			     }
			     
			     /**
			      * Presence bits: 0x01 svcid, 0x02 cmd, 0x04 ver, 0x08 obj, 0x10 seq, 0x20
			      * timestamp. The bit, not the value, decides has*, serialization and required
			      * checks, so an explicitly set ver of 0 still counts as present.
			      */
			     private int bitField0_;
			      // required .base.gybs_svc svcid = 1;
			      public static final int SVCID_FIELD_NUMBER = 1;
			      /**
			       * Never null: initFields sets svc_account, and parsing replaces it only with a
			       * value valueOf accepted.
			       */
			      private gybs_svc svcid_;
			      public boolean hasSvcid() {
			       return ((bitField0_ & 0x00000001) == 0x00000001);
			     }
			      public gybs_svc getSvcid() {
			       return svcid_;
			     }
			    
			      // required .base.gybs_cmd cmd = 2;
			      public static final int CMD_FIELD_NUMBER = 2;
			      private gybs_cmd cmd_;
			      public boolean hasCmd() {
			       return ((bitField0_ & 0x00000002) == 0x00000002);
			     }
			      public gybs_cmd getCmd() {
			       return cmd_;
			     }
			    
			      // required int32 ver = 3;
			      public static final int VER_FIELD_NUMBER = 3;
			      private int ver_;
			      public boolean hasVer() {
			       return ((bitField0_ & 0x00000004) == 0x00000004);
			     }
			      public int getVer() {
			       return ver_;
			     }
			      
			     // required .base.OBJ_GYBS obj = 4;
			      public static final int OBJ_FIELD_NUMBER = 4;
			      /**
			       * Holds the OBJ_GYBS default instance rather than null when absent, so getObj()
			       * always returns a usable object.
			       */
			      private Define.OBJ_GYBS obj_;
			      public boolean hasObj() {
			    	  return ((bitField0_ & 0x00000008) == 0x00000008);
			    	  
			      }
			      public Define.OBJ_GYBS getObj() {
			    	  return obj_;
			      }
			      /**
			       * Returns the immutable object itself; only a Builder can hand out a live
			       * sub-builder view.
			       */
			      public Define.OBJ_GYBSOrBuilder getObjOrBuilder() {
			         return obj_;
			      }
			      
			      // optional int32 seq = 5;
			      public static final int SEQ_FIELD_NUMBER = 5;
			      private int seq_;
			      public boolean hasSeq() {
			       return ((bitField0_ & 0x00000010) == 0x00000010);
			     }
			      public int getSeq() {
			       return seq_;
			     }
			    
			      // optional int64 timestamp = 6;
			      public static final int TIMESTAMP_FIELD_NUMBER = 6;
			      private long timestamp_;
			      public boolean hasTimestamp() {
			       return ((bitField0_ & 0x00000020) == 0x00000020);
			     }
			      public long getTimestamp() {
			       return timestamp_;
			     }

			      /**
			       * Puts every field at its default before parsing, and on the default instance.
			       * The enum defaults are the constants at index 0, and obj starts as the shared
			       * OBJ_GYBS default, so an absent field never reads as null.
			       */
			      private void initFields() {
			       svcid_ = gybs_svc.svc_account;
			       cmd_ = gybs_cmd.cmd_set_system_status;
			       ver_ = 0;
			       obj_ = Define.OBJ_GYBS.getDefaultInstance();
			       seq_ = 0;
			       timestamp_ = 0L;
			     }

			      /**
			       * Cache for isInitialized: -1 not yet computed, 0 false, 1 true. Caching works
			       * because the message never changes after construction.
			       */
			      private byte memoizedIsInitialized = -1;
			      /**
			       * Requires svcid, cmd, ver and obj to be present and obj itself to pass its own
			       * isInitialized; seq and timestamp are optional. The first failing check stores
			       * 0 and returns false.
			       */
			      public final boolean isInitialized() {
			       byte isInitialized = memoizedIsInitialized;
			       if (isInitialized != -1) return isInitialized == 1;
			       
			       if (!hasSvcid()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if (!hasCmd()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if (!hasVer()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if(!hasObj()){
			    	   memoizedIsInitialized = 0;
			    	   return false;
				       }  
			       // obj can be present yet incomplete, for example after merging a partial
			       // object, so its own required fields are checked too.
			       if(!getObj().isInitialized()){
			    	   memoizedIsInitialized = 0;
			    	   return false;
			       }
			       memoizedIsInitialized = 1;
			       return true;
			     }
			      /**
			       * Writes only fields whose presence bit is set, in field-number order 1 to 6,
			       * followed by any unknown fields.
			       */
			      public void writeTo(com.google.protobuf.CodedOutputStream output)
			                         throws java.io.IOException {
			    	  // Computing the size first fills the memoized sizes of this message and of
			    	  // obj, which writeMessage uses for obj's length prefix.
			    	  getSerializedSize();
			  
			       if (((bitField0_ & 0x00000001) == 0x00000001)) {
			         output.writeEnum(1, svcid_.getNumber());
			       }
			       if (((bitField0_ & 0x00000002) == 0x00000002)) {
			         output.writeEnum(2, cmd_.getNumber());
			       }
			       if (((bitField0_ & 0x00000004) == 0x00000004)) {
			         output.writeInt32(3, ver_);
			       }
			       if (((bitField0_ & 0x00000008) == 0x00000008)) {
			         output.writeMessage(4, obj_);
			       }
			       if (((bitField0_ & 0x00000010) == 0x00000010)) {
			         output.writeInt32(5, seq_);
			       }
			       if (((bitField0_ & 0x00000020) == 0x00000020)) {
			         output.writeInt64(6, timestamp_);
			       }
			       // Unknown fields go last, so bytes this class did not understand are passed
			       // through unchanged.
			       getUnknownFields().writeTo(output);
			     }
			      
			     /**
			      * Cached byte size; -1 means not computed yet.
			      */
			     private int memoizedSerializedSize = -1;
				  /**
				   * Adds up tag plus value bytes for each present field, then the unknown fields,
				   * and caches the total. For example, svcid svc_account costs 1 tag byte plus 2
				   * varint bytes for 10000, so 3 bytes; ver 1 costs 2 bytes.
				   */
				  public int getSerializedSize() {
				       int size = memoizedSerializedSize;
				       if (size != -1) return size;
				       
				       size = 0;
				       if (((bitField0_ & 0x00000001) == 0x00000001)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeEnumSize(1, svcid_.getNumber());
				       }
				       if (((bitField0_ & 0x00000002) == 0x00000002)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeEnumSize(2, cmd_.getNumber());
				       }
				       if (((bitField0_ & 0x00000004) == 0x00000004)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeInt32Size(3, ver_);
				       }
				       if (((bitField0_ & 0x00000008) == 0x00000008)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeMessageSize(4, obj_);
				       }
				       if (((bitField0_ & 0x00000010) == 0x00000010)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeInt32Size(5, seq_);
				       }
				       if (((bitField0_ & 0x00000020) == 0x00000020)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeInt64Size(6, timestamp_);
				       }
				       
				       size += getUnknownFields().getSerializedSize();
				       memoizedSerializedSize = size;
				       return size;
				     }
				
				     /**
				      * Fixed serialization id for Java object serialization of this class.
				      */
				     private static final long serialVersionUID = 0L;
				     /**
				      * Java serialization goes through the superclass's replacement object rather
				      * than writing these fields directly.
				      */
				     @Override
				       protected Object writeReplace()
				           throws java.io.ObjectStreamException {
				         return super.writeReplace();
				       }
				
				     /**
				      * Each parseFrom overload delegates to PARSER, so a missing required field
				      * fails the parse with InvalidProtocolBufferException instead of returning a
				      * partial header.
				      */
				     public static gybs_req_head parseFrom(
						com.google.protobuf.ByteString data)
						throws com.google.protobuf.InvalidProtocolBufferException {
						return PARSER.parseFrom(data);
					}
					public static gybs_req_head parseFrom(
						com.google.protobuf.ByteString data,
						com.google.protobuf.ExtensionRegistryLite extensionRegistry)
						throws com.google.protobuf.InvalidProtocolBufferException {
						return PARSER.parseFrom(data, extensionRegistry);
					}
					public static gybs_req_head parseFrom(byte[] data)
						throws com.google.protobuf.InvalidProtocolBufferException {
						return PARSER.parseFrom(data);
					}
					public static gybs_req_head parseFrom(
						byte[] data,
						com.google.protobuf.ExtensionRegistryLite extensionRegistry)
						throws com.google.protobuf.InvalidProtocolBufferException {
						return PARSER.parseFrom(data, extensionRegistry);
					}
					public static gybs_req_head parseFrom(java.io.InputStream input)
						throws java.io.IOException {
						return PARSER.parseFrom(input);
					}
					public static gybs_req_head parseFrom(
						java.io.InputStream input,
						com.google.protobuf.ExtensionRegistryLite extensionRegistry)
						throws java.io.IOException {
						return PARSER.parseFrom(input, extensionRegistry);
					}
					/**
					 * The delimited forms first read a varint length, then parse exactly that many
					 * bytes, so several headers can be read one after another from one stream.
					 */
					public static gybs_req_head parseDelimitedFrom(java.io.InputStream input)
						throws java.io.IOException {
						return PARSER.parseDelimitedFrom(input);
					}
					public static gybs_req_head parseDelimitedFrom(
						java.io.InputStream input,
						com.google.protobuf.ExtensionRegistryLite extensionRegistry)
						throws java.io.IOException {
						return PARSER.parseDelimitedFrom(input, extensionRegistry);
					}
					/**
					 * The CodedInputStream overloads parse directly from a stream the caller may
					 * keep reading afterward.
					 */
					public static gybs_req_head parseFrom(
						com.google.protobuf.CodedInputStream input)
						throws java.io.IOException {
						return PARSER.parseFrom(input);
					}
					public static gybs_req_head parseFrom(
						com.google.protobuf.CodedInputStream input,
						com.google.protobuf.ExtensionRegistryLite extensionRegistry)
						throws java.io.IOException {
						return PARSER.parseFrom(input, extensionRegistry);
					}

					/**
					 * Starts an empty builder with every presence bit clear.
					 */
					public static Builder newBuilder() { return Builder.create(); }
					public Builder newBuilderForType() { return newBuilder(); }
					/**
					 * Copies a prototype into a new builder through mergeFrom, so only fields
					 * present in the prototype are marked present.
					 */
					public static Builder newBuilder(gybs_req_head prototype) {
						return newBuilder().mergeFrom(prototype);
					}
					/**
					 * Builder seeded from this message; editing the builder leaves this message
					 * unchanged.
					 */
					public Builder toBuilder() { return newBuilder(this); }
					
					/**
					 * Builds a builder attached to a parent builder, so edits inside it are
					 * reported to that parent through onChanged.
					 */
					@Override
						protected Builder newBuilderForType(
						com.google.protobuf.GeneratedMessage.BuilderParent parent) {
						Builder builder = new Builder(parent);
						return builder;
					}
					
					/**
					 * Mutable counterpart of gybs_req_head with the same fields and its own
					 * presence bits. build() and buildPartial() copy its state into a new
					 * immutable message.
					 */
					public static final class Builder extends
					com.google.protobuf.GeneratedMessage.Builder<Builder>
					implements gybs_req_headOrBuilder{
						
						public static final com.google.protobuf.Descriptors.Descriptor
					      getDescriptor() {
					        return Base.internal_static_base_gybs_req_head_descriptor;
					      }

					      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
					          internalGetFieldAccessorTable() {
					        return Base.internal_static_base_gybs_req_head_fieldAccessorTable
					            .ensureFieldAccessorsInitialized(
					               gybs_req_head.class, Builder.class);
					      }
					      
					   // Construct using base.Base.gybs_req_head.newBuilder()
					      private Builder() {
					        // Creates the obj field builder up front only when the library flag
					        // alwaysUseFieldBuilders is on; otherwise it is created on the first
					        // getObjBuilder call.
					        maybeForceBuilderInitialization();
					      }

					      private Builder(
					          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
					        // The parent is notified of later changes made through this nested
					        // builder.
					        super(parent);
					        maybeForceBuilderInitialization();
					      }
					      /**
					       * Checks the library flag and, when it is set, makes obj go through
					       * objBuilder_ from the start.
					       */
					      private void maybeForceBuilderInitialization() {
					        if (gybs_req_head.alwaysUseFieldBuilders) {
					          getObjFieldBuilder();
					        }
					      }
					      private static Builder create() {
					        return new Builder();
					      }

					      /**
					       * Restores each field to its default and clears its presence bit. obj is
					       * reset through objBuilder_ once that exists, because obj_ is then null
					       * and no longer used.
					       */
					      public Builder clear() {
					        super.clear();
					        svcid_ = gybs_svc.svc_account;
					        bitField0_ = (bitField0_ & ~0x00000001);
					        cmd_ = gybs_cmd.cmd_set_system_status;
					        bitField0_ = (bitField0_ & ~0x00000002);
					        ver_ = 0;
					        bitField0_ = (bitField0_ & ~0x00000004);
					        if (objBuilder_ == null) {
					          obj_ = Define.OBJ_GYBS.getDefaultInstance();
					        } else {
					          objBuilder_.clear();
					        }
					        bitField0_ = (bitField0_ & ~0x00000008);
					        seq_ = 0;
					        bitField0_ = (bitField0_ & ~0x00000010);
					        timestamp_ = 0L;
					        bitField0_ = (bitField0_ & ~0x00000020);
					        return this;
					      }

					      /**
					       * Copies the current state into a fresh builder by way of a partial
					       * build, so the copy does not share a sub-builder with this one.
					       */
					      public Builder clone() {
					        return create().mergeFrom(buildPartial());
					      }

					      public com.google.protobuf.Descriptors.Descriptor
					          getDescriptorForType() {
					        return Base.internal_static_base_gybs_req_head_descriptor;
					      }

					      public gybs_req_head getDefaultInstanceForType() {
					        return gybs_req_head.getDefaultInstance();
					      }

					      /**
					       * Like buildPartial, but throws the library's uninitialized-message
					       * exception when a required field is missing, for example when setObj
					       * was never called.
					       */
					      public gybs_req_head build() {
					    	  gybs_req_head result = buildPartial();
					        if (!result.isInitialized()) {
					          throw newUninitializedMessageException(result);
					        }
					        return result;
					      }

					      /**
					       * Copies every value regardless of presence and translates each set bit
					       * into the message's bitmask. After only setSvcid and setVer, for
					       * example, to_bitField0_ is 0x05 and the message reports hasCmd() false
					       * even though cmd_ holds its default.
					       */
					      public gybs_req_head buildPartial() {
					    	  gybs_req_head result = new gybs_req_head(this);
					        int from_bitField0_ = bitField0_;
					        int to_bitField0_ = 0;
					        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					          to_bitField0_ |= 0x00000001;
					        }
					        result.svcid_ = svcid_;
					        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					          to_bitField0_ |= 0x00000002;
					        }
					        result.cmd_ = cmd_;
					        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					          to_bitField0_ |= 0x00000004;
					        }
					        result.ver_ = ver_;
					        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					          to_bitField0_ |= 0x00000008;
					        }
					        // obj comes from the field builder when one exists, because obj_ was
					        // set to null when that builder was created.
					        if (objBuilder_ == null) {
					          result.obj_ = obj_;
					        } else {
					          result.obj_ = objBuilder_.build();
					        }
					        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					          to_bitField0_ |= 0x00000010;
					        }
					        result.seq_ = seq_;
					        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					          to_bitField0_ |= 0x00000020;
					        }
					        result.timestamp_ = timestamp_;
					        result.bitField0_ = to_bitField0_;
					        // Lets the base class note that a message was built from this builder.
					        onBuilt();
					        return result;
					      }
					      
					      /**
					       * Routes a message of this type to the typed merge below; any other type
					       * goes through the generic reflective merge in the superclass.
					       */
					      public Builder mergeFrom(com.google.protobuf.Message other) {
					        if (other instanceof gybs_req_head) {
					          return mergeFrom((gybs_req_head)other);
					        } else {
					          super.mergeFrom(other);
					          return this;
					        }
					      }

					      /**
					       * Copies only fields present in other. Scalars and enums overwrite, obj
					       * is merged field by field through mergeObj, and unknown fields are
					       * appended. Merging the shared default instance is skipped, since it
					       * carries nothing.
					       */
					      public Builder mergeFrom(gybs_req_head other) {
					        if (other == gybs_req_head.getDefaultInstance()) return this;
					        if (other.hasSvcid()) {
					          setSvcid(other.getSvcid());
					        }
					        if (other.hasCmd()) {
					          setCmd(other.getCmd());
					        }
					        if (other.hasVer()) {
					          setVer(other.getVer());
					        }
					        if (other.hasObj()) {
					          mergeObj(other.getObj());
					        }
					        if (other.hasSeq()) {
					          setSeq(other.getSeq());
					        }
					        if (other.hasTimestamp()) {
					          setTimestamp(other.getTimestamp());
					        }
					        this.mergeUnknownFields(other.getUnknownFields());
					        return this;
					      }

					      /**
					       * Same required-field rules as the message's isInitialized, recomputed
					       * on each call because the builder can change between calls.
					       */
					      public final boolean isInitialized() {
					        if (!hasSvcid()) {
					          
					          return false;
					        }
					        if (!hasCmd()) {
					          
					          return false;
					        }
					        if (!hasVer()) {
					          
					          return false;
					        }
					        if (!hasObj()) {
					        	return false;
					        }
					        if(!getObj().isInitialized()){
					        	return false;
					        } 
					        return true;
					      }

					      /**
					       * Parses from the stream and merges the result into this builder. On a
					       * parse error the partial message attached to the exception is still
					       * merged in the finally block before the exception propagates, so fields
					       * read before the failure are kept.
					       */
					      public Builder mergeFrom(
					          com.google.protobuf.CodedInputStream input,
					          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					          throws java.io.IOException {
					    	  gybs_req_head parsedMessage = null;
					        try {
					          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
					        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
					          parsedMessage = (gybs_req_head) e.getUnfinishedMessage();
					          throw e;
					        } finally {
					          if (parsedMessage != null) {
					            mergeFrom(parsedMessage);
					          }
					        }
					        return this;
					      }
					      /**
					       * Builder-side presence bits, laid out the same way as the message's;
					       * buildPartial copies them across.
					       */
					      private int bitField0_;

						  	// required .base.gybs_svc svcid = 1;
						  private gybs_svc svcid_ = gybs_svc.svc_account;
						  public boolean hasSvcid() {
						       return ((bitField0_ & 0x00000001) == 0x00000001);
						     }
						  public gybs_svc getSvcid() {
						       return svcid_;
						     }
						  /**
						   * Rejects null so that a present svcid always has a wire number to
						   * write, then sets bit 0x01 and notifies any parent builder.
						   */
						  public Builder setSvcid(gybs_svc value) {
							       if (value == null) {
							         throw new NullPointerException();
							       }
							       bitField0_ |= 0x00000001;
							       svcid_ = value;
							       onChanged();
							       return this;
							     }
						  /**
						   * Clears presence and restores svc_account, so the field is no longer
						   * written on serialization.
						   */
						  public Builder clearSvcid() {
							       bitField0_ = (bitField0_ & ~0x00000001);
							       svcid_ = gybs_svc.svc_account;
							       onChanged();
							       return this;
							     }
						  
						  // required .base.gybs_cmd cmd = 2;
						  private gybs_cmd cmd_ = gybs_cmd.cmd_set_system_status;
						  public boolean hasCmd() {
						       return ((bitField0_ & 0x00000002) == 0x00000002);
						     }
						  public gybs_cmd getCmd() {
						       return cmd_;
						     }
						  /**
						   * Null is rejected; setting a command marks bit 0x02, which the required
						   * check needs.
						   */
						  public Builder setCmd(gybs_cmd value) {
							       if (value == null) {
							         throw new NullPointerException();
							       }
							       bitField0_ |= 0x00000002;
							       cmd_ = value;
							       onChanged();
							       return this;
							     }
						  public Builder clearCmd() {
							       bitField0_ = (bitField0_ & ~0x00000002);
							       cmd_ = gybs_cmd.cmd_set_system_status;
							       onChanged();
							       return this;
							     }
						  
						  // required int32 ver = 3;
						  	private int ver_;
						  	public boolean hasVer() {
						       return ((bitField0_ & 0x00000004) == 0x00000004);
						     }
						  	public int getVer() {
						       return ver_;
						     }
						  	/**
						  	 * A primitive needs no null check; any int, including 0 or a negative,
						  	 * marks ver present.
						  	 */
						  	public Builder setVer(int value) {
							       bitField0_ |= 0x00000004;
							       ver_ = value;
							       onChanged();
							       return this;
							     }
						  	public Builder clearVer() {
							       bitField0_ = (bitField0_ & ~0x00000004);
							       ver_ = 0;
							       onChanged();
							       return this;
							     }
						  
						  	// required .base.OBJ_GYBS obj = 4;
						  	private Define.OBJ_GYBS obj_ = Define.OBJ_GYBS.getDefaultInstance();
						  	/**
						  	 * Once created, this sub-builder owns the obj value and obj_ is set to
						  	 * null, so every accessor below first checks which of the two is
						  	 * active.
						  	 */
						  	private com.google.protobuf.SingleFieldBuilder<
						  		Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder> objBuilder_;
						  	public boolean hasObj() {
						  		return ((bitField0_ & 0x00000008) == 0x00000008);
						     }  
						  	/**
						  	 * Reads from whichever holder is active: obj_ before any sub-builder
						  	 * exists, the sub-builder's message after.
						  	 */
						  	public Define.OBJ_GYBS getObj() {
						         if (objBuilder_ == null) {
						           return obj_;
						         } else {
						           return objBuilder_.getMessage();
						         }
						       }
						  	/**
						  	 * Replaces obj with the given message and marks it present. The null
						  	 * check covers only the direct path; the sub-builder's setMessage
						  	 * handles its own case.
						  	 */
						  	public Builder setObj(Define.OBJ_GYBS value) {
						         if (objBuilder_ == null) {
						           if (value == null) {
						             throw new NullPointerException();
						           }
						           obj_ = value;
						           onChanged();
						         } else {
						           objBuilder_.setMessage(value);
						         }
						         bitField0_ |= 0x00000008;
						         return this;
						       }
						  	/**
						  	 * Builds the given builder immediately, so later edits to that builder
						  	 * are not seen by this header.
						  	 */
						  	public Builder setObj(
						           Define.OBJ_GYBS.Builder builderForValue) {
						         if (objBuilder_ == null) {
						           obj_ = builderForValue.build();
						           onChanged();
						         } else {
						           objBuilder_.setMessage(builderForValue.build());
						         }
						         bitField0_ |= 0x00000008;
						         return this;
						       }
						  	/**
						  	 * If obj is already present and not the shared default, the new value
						  	 * is merged into a copy of the existing one; otherwise it simply
						  	 * replaces it. Either way the field is marked present.
						  	 */
						  	public Builder mergeObj(Define.OBJ_GYBS value) {
						         if (objBuilder_ == null) {
						           if (((bitField0_ & 0x00000008) == 0x00000008) &&
						               obj_ != Define.OBJ_GYBS.getDefaultInstance()) {
						             obj_ =
						               Define.OBJ_GYBS.newBuilder(obj_).mergeFrom(value).buildPartial();
						           } else {
						             obj_ = value;
						           }
						           onChanged();
						         } else {
						           objBuilder_.mergeFrom(value);
						         }
						         bitField0_ |= 0x00000008;
						         return this;
						       }
						  	/**
						  	 * Resets obj to the default and clears bit 0x08; the header then fails
						  	 * isInitialized until obj is set again.
						  	 */
						  	public Builder clearObj() {
						         if (objBuilder_ == null) {
						           obj_ = Define.OBJ_GYBS.getDefaultInstance();
						           onChanged();
						         } else {
						           objBuilder_.clear();
						         }
						         bitField0_ = (bitField0_ & ~0x00000008);
						         return this;
						       }
						  	/**
						  	 * Marks obj present as soon as its builder is requested, even if the
						  	 * caller never edits it, and switches storage over to the field
						  	 * builder.
						  	 */
						  	public Define.OBJ_GYBS.Builder getObjBuilder() {
						         bitField0_ |= 0x00000008;
						         onChanged();
						         return getObjFieldBuilder().getBuilder();
						       }
						  	/**
						  	 * Returns a live view when a sub-builder exists, or else the stored
						  	 * message.
						  	 */
						  	public Define.OBJ_GYBSOrBuilder getObjOrBuilder() {
						         if (objBuilder_ != null) {
						           return objBuilder_.getMessageOrBuilder();
						         } else {
						           return obj_;
						         }
						       }
						  	/**
						  	 * Creates the sub-builder lazily, seeded with the current obj_ and
						  	 * linked to this builder so nested edits mark it changed.
						  	 */
						  	private com.google.protobuf.SingleFieldBuilder<
								Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder> 
						    getObjFieldBuilder() {
						         if (objBuilder_ == null) {
						           objBuilder_ = new com.google.protobuf.SingleFieldBuilder<
						        		   Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder>(
						                   obj_,
						                   getParentForChildren(),
						                   isClean());
						           // From here on objBuilder_ is the only holder of the value, and
						           // every accessor above branches on it.
						           obj_ = null;
						         }
						         return objBuilder_;
						       }
						   
						  	// optional int32 seq = 5; 
						  	private int seq_ ;
						  	public boolean hasSeq() {
						       return ((bitField0_ & 0x00000010) == 0x00000010);
						     }
						  	public int getSeq() {
						       return seq_;
						     }
						  	/**
						  	 * Optional field: setting it marks bit 0x10 so seq is written, even
						  	 * when the value is 0.
						  	 */
						  	public Builder setSeq(int value) {
							       bitField0_ |= 0x00000010;
							       seq_ = value;
							       onChanged();
							       return this;
							     }
						  	public Builder clearSeq() {
							       bitField0_ = (bitField0_ & ~0x00000010);
							       seq_ = 0;
							       onChanged();
							       return this;
							     }
						  
						  	// optional int64 timestamp = 6;
						  	private long timestamp_ ;
						  	public boolean hasTimestamp() {
						       return ((bitField0_ & 0x00000020) == 0x00000020);
						     }
						  	public long getTimestamp() {
						       return timestamp_;
						     }
						  	/**
						  	 * Stores a 64-bit value and marks bit 0x20; clearing it drops the
						  	 * field from the output.
						  	 */
						  	public Builder setTimestamp(long value) {
							       bitField0_ |= 0x00000020;
							       timestamp_ = value;
							       onChanged();
							       return this;
							     }
						  	public Builder clearTimestamp() {
							       bitField0_ = (bitField0_ & ~0x00000020);
							       timestamp_ = 0L;
							       onChanged();
							       return this;
							     }
						  	 // @@protoc_insertion_point(builder_scope:base.gybs_req_head)
						}
						static {
							     // The no-init constructor leaves fields unset, and initFields
							     // then gives the shared default its default values with all
							     // presence bits clear.
							     defaultInstance = new gybs_req_head(true);
							     defaultInstance.initFields();
						}
						// @@protoc_insertion_point(class_scope:base.gybs_req_head)
					   }

	
	/**
	 * Read view for response headers. Compared with the request head it adds the required ret as
	 * field 5, and moves seq and timestamp to fields 6 and 7, so the same names travel under
	 * different field numbers in the two headers.
	 */
	public interface gybs_rsp_headOrBuilder
	  extends com.google.protobuf.MessageOrBuilder {
		
		// required .base.gybs_svc svcid = 1;
		   boolean hasSvcid();
		   gybs_svc getSvcid();
		    
		   // required .base.gybs_cmd cmd = 2;
		   boolean hasCmd();
		   gybs_cmd getCmd();
		   
		  // required int32 ver = 3;
		   boolean hasVer();
		   int getVer();
		   
		  // required .base.OBJ_GYBS obj = 4;
		   boolean hasObj();
		   /**
		    * Returns the OBJ_GYBS default rather than null when obj is absent.
		    */
		   Define.OBJ_GYBS getObj();
		   Define.OBJ_GYBSOrBuilder getObjOrBuilder();
		   
		  // required int32 ret = 5;
		   boolean hasRet();
		   /**
		    * Required int32 result value; build() fails without it.
		    */
		   int getRet();
		   
		  // optional int32 seq = 6;
		   boolean hasSeq();
		   int getSeq();
		   
		  // optional int64 timestamp = 7;
		   boolean hasTimestamp();
		   long getTimestamp();

	}
	
	/**
	 * Immutable response header: the request head's fields plus the required ret, with the
	 * optional fields renumbered. Construction, parsing and caching follow the same pattern as
	 * gybs_req_head.
	 */
	public static final class gybs_rsp_head extends
	      com.google.protobuf.GeneratedMessage
	      implements gybs_rsp_headOrBuilder {
		 // Use gybs_rsp_head.newBuilder() to construct.
		   private gybs_rsp_head(Builder builder) {
			       // Keeps the builder's unknown fields in the built response.
			       super(builder);
			       this.unknownFields = builder.getUnknownFields();
			     }
		   /**
		    * Only used for the shared default instance, which initFields fills in the static
		    * block.
		    */
		   private gybs_rsp_head(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }
		   
		   /**
		    * Shared empty response header, assigned in this class's static block.
		    */
		   private static final gybs_rsp_head defaultInstance;
		     public static gybs_rsp_head getDefaultInstance() {
		       return defaultInstance;
		     }
		     
		      public gybs_rsp_head getDefaultInstanceForType() {
		       return defaultInstance;
		     }
		      
		      /**
		       * Unrecognized tags and rejected enum numbers, re-emitted after the known fields on
		       * serialization.
		       */
		      private final com.google.protobuf.UnknownFieldSet unknownFields;
			     @Override
			     public final com.google.protobuf.UnknownFieldSet
			         getUnknownFields() {
			       return this.unknownFields;
			     }
			     /**
			      * Parsing constructor: defaults first, then tag dispatch until tag 0 or an
			      * end-group tag, with presence bits set for each recognized field.
			      */
			     private gybs_rsp_head(
			         com.google.protobuf.CodedInputStream input,
			         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			         throws com.google.protobuf.InvalidProtocolBufferException {
			       initFields();
			       com.google.protobuf.UnknownFieldSet.Builder unknownFields =
			           com.google.protobuf.UnknownFieldSet.newBuilder();
			       try {
			         boolean done = false;
			         while (!done) {
			           // readTag yields (field << 3) | wire type, or 0 at end of input.
			           int tag = input.readTag();
			           switch (tag) {
			             case 0:
			               done = true;
			               break;
			             // Unlisted tags are kept as unknown fields; a false return from
			             // parseUnknownField ends parsing.
			             default: {
			               if (!parseUnknownField(input, unknownFields,
			                                      extensionRegistry, tag)) {
			                 done = true;
			               }
			               break;
			             }
			             // Field 1, varint. An unknown service number becomes unknown field 1 and
			             // leaves svcid absent.
			             case 8: {
			               int rawValue = input.readEnum();
			               gybs_svc value = gybs_svc.valueOf(rawValue);
			               if (value == null) {
			                 unknownFields.mergeVarintField(1, rawValue);
			               } else {
			                 bitField0_ |= 0x00000001;
			                 svcid_ = value;
			               }
			               break;
			             }
			             // Field 2, varint. Numbers valueOf rejects are kept as unknown field 2,
			             // and hasCmd() stays false.
			             case 16: {
			               int rawValue = input.readEnum();
			               gybs_cmd value = gybs_cmd.valueOf(rawValue);
			               if (value == null) {
			                 unknownFields.mergeVarintField(2, rawValue);
			               } else {
			                 bitField0_ |= 0x00000002;
			                 cmd_ = value;
			               }
			               break;
			             }
			             // Field 3, int32; the last occurrence wins.
			             case 24: {
			            	 bitField0_ |= 0x00000004;
			            	 ver_ = input.readInt32();
			                 break;
			               }
			             // Field 4, length-delimited (tag 34). A second occurrence is merged into
			             // the first rather than replacing it.
			             case 34: {
			            	 Define.OBJ_GYBS.Builder subBuilder = null;
			                 if (((bitField0_ & 0x00000008) == 0x00000008)) {
			                  subBuilder = obj_.toBuilder();
			                }
			                 obj_ = input.readMessage(Define.OBJ_GYBS.PARSER, extensionRegistry);
			                 if (subBuilder != null) {
			                  subBuilder.mergeFrom(obj_);
			                  obj_ = subBuilder.buildPartial();
			                }
			                bitField0_ |= 0x00000008;
			                 break;
			               }
			             // Tag 40 is field 5, which in the response is ret, not seq as in the
			             // request head.
			             case 40: {
			            	 bitField0_  |= 0x00000010;
			            	 ret_ = input.readInt32();
			                 break;
			               }
			             // Tag 48 is field 6, the sequence number here.
			             case 48: {
			            	 bitField0_ |= 0x00000020;
			            	 seq_ = input.readInt32();
			                 break;
			               }
			             // Tag 56 is field 7 as a varint (7 << 3 | 0), the 64-bit timestamp.
			             case 56: {
			            	 bitField0_ |= 0x00000040;
			            	 timestamp_ = input.readInt64();
			                 break;
			               }
			           }
			         }
			       } catch (com.google.protobuf.InvalidProtocolBufferException e) {
			         // Carries the partial response along with the error.
			         throw e.setUnfinishedMessage(this);
			       } catch (java.io.IOException e) {
			         // Non-protocol I/O errors are rewrapped with the partial message attached.
			         throw new com.google.protobuf.InvalidProtocolBufferException(
			             e.getMessage()).setUnfinishedMessage(this);
			       } finally {
			         // Unknown fields are finalized on every exit path.
			         this.unknownFields = unknownFields.build();
			         makeExtensionsImmutable();
			       }
			     }
			     
			     /**
			      * Assigned from the file descriptor's second message type in Base's static block.
			      */
			     public static final com.google.protobuf.Descriptors.Descriptor
			     getDescriptor() {
			       return Base.internal_static_base_gybs_rsp_head_descriptor;
			     }
			     
			     /**
			      * Accessor table binding the reflection names Svcid…Timestamp to this class's
			      * methods.
			      */
			     protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
			         internalGetFieldAccessorTable() {
			       return Base.internal_static_base_gybs_rsp_head_fieldAccessorTable
			           .ensureFieldAccessorsInitialized(
			               gybs_rsp_head.class, Builder.class);
			     }
			     /**
			      * Parser used by all the static parse methods; it builds each response through
			      * the parsing constructor.
			      */
			     public static com.google.protobuf.Parser<gybs_rsp_head> PARSER =
			         new com.google.protobuf.AbstractParser<gybs_rsp_head>() {
			       @Override
			       public gybs_rsp_head parsePartialFrom(
			           com.google.protobuf.CodedInputStream input,
			           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			           throws com.google.protobuf.InvalidProtocolBufferException {
			         return new gybs_rsp_head(input, extensionRegistry);
			       }
			     };

			     @Override
			     public com.google.protobuf.Parser<gybs_rsp_head> getParserForType() {
			       return PARSER;
			     }
			     /**
			      * Presence bits: 0x01 svcid, 0x02 cmd, 0x04 ver, 0x08 obj, 0x10 ret, 0x20 seq,
			      * 0x40 timestamp. ret takes bit 0x10, so seq's bit differs from the request
			      * head's.
			      */
			     private int bitField0_;
			      // required .base.gybs_svc svcid = 1;
			      public static final int SVCID_FIELD_NUMBER = 1;
			      private gybs_svc svcid_;
			      public boolean hasSvcid() {
			       return ((bitField0_ & 0x00000001) == 0x00000001);
			     }
			      public gybs_svc getSvcid() {
			       return svcid_;
			     }
			    
			      // required .base.gybs_cmd cmd = 2;
			      public static final int CMD_FIELD_NUMBER = 2;
			      private gybs_cmd cmd_;
			      public boolean hasCmd() {
			       return ((bitField0_ & 0x00000002) == 0x00000002);
			     }
			      public gybs_cmd getCmd() {
			       return cmd_;
			     }
			    
			      // required int32 ver = 3;
			      public static final int VER_FIELD_NUMBER = 3;
			      private int ver_;
			      public boolean hasVer() {
			       return ((bitField0_ & 0x00000004) == 0x00000004);
			     }
			      public int getVer() {
			       return ver_;
			     }
			      
			     // required .base.OBJ_GYBS obj = 4;
			      public static final int OBJ_FIELD_NUMBER = 4;
			      private Define.OBJ_GYBS obj_;
			      public boolean hasObj() {
			    	  return ((bitField0_ & 0x00000008) == 0x00000008);
			    	  
			      }
			      public Define.OBJ_GYBS getObj() {
			    	  return obj_;
			      }
			      public Define.OBJ_GYBSOrBuilder getObjOrBuilder() {
			         return obj_;
			      }
			      
			      // required int32 ret = 5;
			      public static final int RET_FIELD_NUMBER = 5;
			      /**
			       * ret defaults to 0 but counts as present only when bit 0x10 is set, so an
			       * explicit 0 and a missing ret can be told apart.
			       */
			      private int ret_;
			      public boolean hasRet() {
			       return ((bitField0_ & 0x00000010) == 0x00000010);
			     }
			      public int getRet() {
			       return ret_;
			     }
			    
			      // optional int32 seq = 6;
			      public static final int SEQ_FIELD_NUMBER = 6;
			      private int seq_;
			      public boolean hasSeq() {
			       return ((bitField0_ & 0x00000020) == 0x00000020);
			     }
			      public int getSeq() {
			       return seq_;
			     }
			    
			      // optional int64 timestamp = 7;
			      public static final int TIMESTAMP_FIELD_NUMBER = 7;
			      private long timestamp_;
			      public boolean hasTimestamp() {
			       return ((bitField0_ & 0x00000040) == 0x00000040);
			     }
			      public long getTimestamp() {
			       return timestamp_;
			     }

			      /**
			       * Same defaults as the request head, plus ret at 0.
			       */
			      private void initFields() {
			       svcid_ = gybs_svc.svc_account;
			       cmd_ = gybs_cmd.cmd_set_system_status;
			       ver_ = 0;
			       obj_ = Define.OBJ_GYBS.getDefaultInstance();
			       ret_ = 0;
			       seq_ = 0;
			       timestamp_ = 0L;
			     }

			      /**
			       * -1 unknown, 0 invalid, 1 valid; fixed once computed, since the message is
			       * immutable.
			       */
			      private byte memoizedIsInitialized = -1;
			      /**
			       * Requires svcid, cmd, ver, obj and ret, and an initialized obj. A response
			       * missing only ret, for example, is rejected by build() and by the library's
			       * non-partial parse.
			       */
			      public final boolean isInitialized() {
			       byte isInitialized = memoizedIsInitialized;
			       if (isInitialized != -1) return isInitialized == 1;
			       
			       if (!hasSvcid()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if (!hasCmd()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if (!hasVer()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if (!hasObj()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if (!hasRet()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       // The nested object must satisfy its own required fields as well.
			       if (!getObj().isInitialized()) {
			          memoizedIsInitialized = 0;
			          return false;
			       }
			       
			       memoizedIsInitialized = 1;
			       return true;
			     }
			     /**
			      * Writes present fields in order 1 through 7, then the unknown fields.
			      */
			     public void writeTo(com.google.protobuf.CodedOutputStream output)
			                         throws java.io.IOException {
			    	  // Memoizes sizes first, so obj's length prefix is computed once.
			    	  getSerializedSize();
			       if (((bitField0_ & 0x00000001) == 0x00000001)) {
			         output.writeEnum(1, svcid_.getNumber());
			       }
			       if (((bitField0_ & 0x00000002) == 0x00000002)) {
			         output.writeEnum(2, cmd_.getNumber());
			       }
			       if (((bitField0_ & 0x00000004) == 0x00000004)) {
			         output.writeInt32(3, ver_);
			       }
			       if (((bitField0_ & 0x00000008) == 0x00000008)) {
			         output.writeMessage(4, obj_);
			       }
			       if (((bitField0_ & 0x00000010) == 0x00000010)) {
			         output.writeInt32(5, ret_);
			       }
			       if (((bitField0_ & 0x00000020) == 0x00000020)) {
			         output.writeInt32(6, seq_);
			       }
			       if (((bitField0_ & 0x00000040) == 0x00000040)) {
			         output.writeInt64(7, timestamp_);
			       }
			       // Passes through bytes this class did not recognize.
			       getUnknownFields().writeTo(output);
			     }
			     
			    /**
			     * -1 until the first size computation.
			     */
			    private int memoizedSerializedSize = -1;
				/**
				 * Sums tag and value bytes for each present field. For example ret = 0 still costs
				 * 2 bytes (tag 40 plus a one-byte varint), while an absent ret costs nothing.
				 */
				public int getSerializedSize() {
				       int size = memoizedSerializedSize;
				       if (size != -1) return size;
				       
				       size = 0;
				       if (((bitField0_ & 0x00000001) == 0x00000001)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeEnumSize(1, svcid_.getNumber());
				       }
				       if (((bitField0_ & 0x00000002) == 0x00000002)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeEnumSize(2, cmd_.getNumber());
				       }
				       if (((bitField0_ & 0x00000004) == 0x00000004)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeInt32Size(3, ver_);
				       }
				       if (((bitField0_ & 0x00000008) == 0x00000008)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeMessageSize(4, obj_);
				       }
				       if (((bitField0_ & 0x00000010) == 0x00000010)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeInt32Size(5, ret_);
				       }
				       if (((bitField0_ & 0x00000020) == 0x00000020)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeInt32Size(6, seq_);
				       }
				       if (((bitField0_ & 0x00000040) == 0x00000040)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeInt64Size(7, timestamp_);
				       }
				       
				       
				       size += getUnknownFields().getSerializedSize();
				       memoizedSerializedSize = size;
				       return size;
				     }
				
				     /**
				      * Fixed id for Java object serialization.
				      */
				     private static final long serialVersionUID = 0L;
				     /**
				      * Delegates Java serialization to the superclass's replacement form.
				      */
				     @Override
				       protected Object writeReplace()
				           throws java.io.ObjectStreamException {
				         return super.writeReplace();
				       }
				
				     
				     /**
				      * All parse overloads funnel into PARSER; missing required fields, ret
				      * included, make them throw.
				      */
				     public static gybs_rsp_head parseFrom(
							com.google.protobuf.ByteString data)
							throws com.google.protobuf.InvalidProtocolBufferException {
							return PARSER.parseFrom(data);
						}
						public static gybs_rsp_head parseFrom(
							com.google.protobuf.ByteString data,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws com.google.protobuf.InvalidProtocolBufferException {
							return PARSER.parseFrom(data, extensionRegistry);
						}
						public static gybs_rsp_head parseFrom(byte[] data)
							throws com.google.protobuf.InvalidProtocolBufferException {
							return PARSER.parseFrom(data);
						}
						public static gybs_rsp_head parseFrom(
							byte[] data,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws com.google.protobuf.InvalidProtocolBufferException {
							return PARSER.parseFrom(data, extensionRegistry);
						}
						public static gybs_rsp_head parseFrom(java.io.InputStream input)
							throws java.io.IOException {
							return PARSER.parseFrom(input);
						}
						public static gybs_rsp_head parseFrom(
							java.io.InputStream input,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws java.io.IOException {
							return PARSER.parseFrom(input, extensionRegistry);
						}
						/**
						 * Length-prefixed variant for reading consecutive responses from one
						 * stream.
						 */
						public static gybs_rsp_head parseDelimitedFrom(java.io.InputStream input)
							throws java.io.IOException {
							return PARSER.parseDelimitedFrom(input);
						}
						public static gybs_rsp_head parseDelimitedFrom(
							java.io.InputStream input,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws java.io.IOException {
							return PARSER.parseDelimitedFrom(input, extensionRegistry);
						}
						public static gybs_rsp_head parseFrom(
							com.google.protobuf.CodedInputStream input)
							throws java.io.IOException {
							return PARSER.parseFrom(input);
						}
						public static gybs_rsp_head parseFrom(
							com.google.protobuf.CodedInputStream input,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws java.io.IOException {
							return PARSER.parseFrom(input, extensionRegistry);
						}

						/**
						 * New empty response builder with no presence bits set.
						 */
						public static Builder newBuilder() { return Builder.create(); }
						public Builder newBuilderForType() { return newBuilder(); }
						/**
						 * Seeds a builder from an existing response through mergeFrom, carrying
						 * over presence as well as values.
						 */
						public static Builder newBuilder(gybs_rsp_head prototype) {
							return newBuilder().mergeFrom(prototype);
						}
						/**
						 * Returns a builder copy; the response itself stays unchanged.
						 */
						public Builder toBuilder() { return newBuilder(this); }
						
						/**
						 * Nested builder that reports its changes to the given parent.
						 */
						@Override
							protected Builder newBuilderForType(
							com.google.protobuf.GeneratedMessage.BuilderParent parent) {
							Builder builder = new Builder(parent);
							return builder;
						}
						
						/**
						 * Mutable response builder: same layout as the message, its own presence
						 * bits, and lazy sub-builder handling for obj.
						 */
						public static final class Builder extends
						com.google.protobuf.GeneratedMessage.Builder<Builder>
						implements gybs_rsp_headOrBuilder {
							
							public static final com.google.protobuf.Descriptors.Descriptor
						      getDescriptor() {
						        return Base.internal_static_base_gybs_rsp_head_descriptor;
						      }

						      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
						          internalGetFieldAccessorTable() {
						        return Base.internal_static_base_gybs_rsp_head_fieldAccessorTable
						            .ensureFieldAccessorsInitialized(
						               gybs_rsp_head.class, Builder.class);
						      }
						      
						   // Construct using base.Base.gybs_rsp_head.newBuilder()
						      private Builder() {
						        // May create the obj sub-builder at once, depending on the library
						        // flag.
						        maybeForceBuilderInitialization();
						      }

						      private Builder(
						          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
						        // Registers the parent that onChanged notifies.
						        super(parent);
						        maybeForceBuilderInitialization();
						      }
						      /**
						       * Eager creation of the obj field builder only when
						       * alwaysUseFieldBuilders is on.
						       */
						      private void maybeForceBuilderInitialization() {
						        if (gybs_rsp_head.alwaysUseFieldBuilders) {
						          getObjFieldBuilder();
						        }
						      }
						      private static Builder create() {
						        return new Builder();
						      }

						      /**
						       * Resets all seven fields and their bits. obj goes through its
						       * sub-builder when one exists, since obj_ is null then.
						       */
						      public Builder clear() {
						        super.clear();
						        svcid_ = gybs_svc.svc_account;
						        bitField0_ = (bitField0_ & ~0x00000001);
						        cmd_ = gybs_cmd.cmd_set_system_status;
						        bitField0_ = (bitField0_ & ~0x00000002);
						        ver_ = 0;
						        bitField0_ = (bitField0_ & ~0x00000004);
						        if (objBuilder_ == null) {
						          obj_ = Define.OBJ_GYBS.getDefaultInstance();
						        } else {
						          objBuilder_.clear();
						        }
						        bitField0_ = (bitField0_ & ~0x00000008);
						        ret_ = 0;
						        bitField0_ = (bitField0_ & ~0x00000010);
						        seq_ = 0;
						        bitField0_ = (bitField0_ & ~0x00000020);
						        timestamp_ = 0L;
						        bitField0_ = (bitField0_ & ~0x00000040);
						        return this;
						      }

						      /**
						       * Independent copy made through a partial build.
						       */
						      public Builder clone() {
						        return create().mergeFrom(buildPartial());
						      }

						      public com.google.protobuf.Descriptors.Descriptor
						          getDescriptorForType() {
						        return Base.internal_static_base_gybs_rsp_head_descriptor;
						      }

						      public gybs_rsp_head getDefaultInstanceForType() {
						        return gybs_rsp_head.getDefaultInstance();
						      }

						      /**
						       * Throws when a required field, ret included, is missing or obj is
						       * incomplete.
						       */
						      public gybs_rsp_head build() {
						    	  gybs_rsp_head result = buildPartial();
						        if (!result.isInitialized()) {
						          throw newUninitializedMessageException(result);
						        }
						        return result;
						      }

						      /**
						       * Copies all values and maps presence bit by bit. With svcid, cmd,
						       * ver, obj and ret set, for example, to_bitField0_ becomes 0x1F.
						       */
						      public gybs_rsp_head buildPartial() {
						    	  gybs_rsp_head result = new gybs_rsp_head(this);
						        int from_bitField0_ = bitField0_;
						        int to_bitField0_ = 0;
						        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
						          to_bitField0_ |= 0x00000001;
						        }
						        result.svcid_ = svcid_;
						        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
						          to_bitField0_ |= 0x00000002;
						        }
						        result.cmd_ = cmd_;
						        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
						          to_bitField0_ |= 0x00000004;
						        }
						        result.ver_ = ver_;
						        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
						          to_bitField0_ |= 0x00000008;
						        }
						        // Takes obj from the sub-builder when it exists, since obj_ was
						        // nulled on its creation.
						        if (objBuilder_ == null) {
						          result.obj_ = obj_;
						        } else {
						          result.obj_ = objBuilder_.build();
						        }
						        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
						          to_bitField0_ |= 0x00000010;
						        }
						        result.ret_ = ret_;
						        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
						          to_bitField0_ |= 0x00000020;
						        }
						        result.seq_ = seq_;
						        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
						          to_bitField0_ |= 0x00000040;
						        }
						        result.timestamp_ = timestamp_;
						        result.bitField0_ = to_bitField0_;
						        // Notifies the base class that a build happened.
						        onBuilt();
						        return result;
						      }
						      
						      /**
						       * A typed merge for responses, and the superclass's reflective merge
						       * for anything else.
						       */
						      public Builder mergeFrom(com.google.protobuf.Message other) {
						        if (other instanceof gybs_rsp_head) {
						          return mergeFrom((gybs_rsp_head)other);
						        } else {
						          super.mergeFrom(other);
						          return this;
						        }
						      }

						      /**
						       * Overwrites scalars present in other, merges obj field by field,
						       * and appends unknown fields; the shared default is skipped
						       * outright.
						       */
						      public Builder mergeFrom(gybs_rsp_head other) {
						        if (other == gybs_rsp_head.getDefaultInstance()) return this;
						        if (other.hasSvcid()) {
						          setSvcid(other.getSvcid());
						        }
						        if (other.hasCmd()) {
						          setCmd(other.getCmd());
						        }
						        if (other.hasVer()) {
						          setVer(other.getVer());
						        }
						        if (other.hasObj()) {
						          mergeObj(other.getObj());
						        }
						        if (other.hasRet()) {
						          setRet(other.getRet());
						        }
						        if (other.hasSeq()) {
						          setSeq(other.getSeq());
						        }
						        if (other.hasTimestamp()) {
						          setTimestamp(other.getTimestamp());
						        }
						        this.mergeUnknownFields(other.getUnknownFields());
						        return this;
						      }

						      /**
						       * Recomputed on each call, with the same required set as the
						       * message: svcid, cmd, ver, obj, ret and a complete obj.
						       */
						      public final boolean isInitialized() {
						        if (!hasSvcid()) {
						          
						          return false;
						        }
						        if (!hasCmd()) {
						          
						          return false;
						        }
						        if (!hasVer()) {
						          
						          return false;
						        }
						        if (!hasObj()) {
						        	return false;
						        }
						        if (!hasRet()) {
						          
						          return false;
						        }
						        if(!getObj().isInitialized()){
						        	return false;
						        } 
						        return true;
						      }

						      /**
						       * Merges whatever was parsed, even a partial message recovered from
						       * a failing parse, before rethrowing the error.
						       */
						      public Builder mergeFrom(
						          com.google.protobuf.CodedInputStream input,
						          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
						          throws java.io.IOException {
						    	  gybs_rsp_head parsedMessage = null;
						        try {
						          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
						        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
						          parsedMessage = (gybs_rsp_head) e.getUnfinishedMessage();
						          throw e;
						        } finally {
						          if (parsedMessage != null) {
						            mergeFrom(parsedMessage);
						          }
						        }
						        return this;
						      }
						      /**
						       * Builder presence bits, laid out as in the response message.
						       */
						      private int bitField0_;

						  	// required .base.gybs_svc svcid = 1;
						  private gybs_svc svcid_ = gybs_svc.svc_account;
						  public boolean hasSvcid() {
						       return ((bitField0_ & 0x00000001) == 0x00000001);
						     }
						  public gybs_svc getSvcid() {
						       return svcid_;
						     }
						  /**
						   * Null is rejected so that svcid always has a number to serialize; the
						   * call marks bit 0x01.
						   */
						  public Builder setSvcid(gybs_svc value) {
							       if (value == null) {
							         throw new NullPointerException();
							       }
							       bitField0_ |= 0x00000001;
							       svcid_ = value;
							       onChanged();
							       return this;
							     }
						  /**
						   * Drops svcid from the output and restores svc_account.
						   */
						  public Builder clearSvcid() {
							       bitField0_ = (bitField0_ & ~0x00000001);
							       svcid_ = gybs_svc.svc_account;
							       onChanged();
							       return this;
							     }
						  
						  // required .base.gybs_cmd cmd = 2;
						  private gybs_cmd cmd_ = gybs_cmd.cmd_set_system_status;
						  public boolean hasCmd() {
						       return ((bitField0_ & 0x00000002) == 0x00000002);
						     }
						  public gybs_cmd getCmd() {
						       return cmd_;
						     }
						  /**
						   * Marks bit 0x02 after the null check; the value must be a constant,
						   * never null.
						   */
						  public Builder setCmd(gybs_cmd value) {
							       if (value == null) {
							         throw new NullPointerException();
							       }
							       bitField0_ |= 0x00000002;
							       cmd_ = value;
							       onChanged();
							       return this;
							     }
						  public Builder clearCmd() {
							       bitField0_ = (bitField0_ & ~0x00000002);
							       cmd_ = gybs_cmd.cmd_set_system_status;
							       onChanged();
							       return this;
							     }
						  
						  // required int32 ver = 3;
						  	private int ver_;
						  	public boolean hasVer() {
						       return ((bitField0_ & 0x00000004) == 0x00000004);
						     }
						  	public int getVer() {
						       return ver_;
						     }
						  	/**
						  	 * Any int marks ver present.
						  	 */
						  	public Builder setVer(int value) {
							       bitField0_ |= 0x00000004;
							       ver_ = value;
							       onChanged();
							       return this;
							     }
						  	public Builder clearVer() {
							       bitField0_ = (bitField0_ & ~0x00000004);
							       ver_ = 0;
							       onChanged();
							       return this;
							     }
						  
						  	// required .base.OBJ_GYBS obj = 4;
						  	private Define.OBJ_GYBS obj_ = Define.OBJ_GYBS.getDefaultInstance();
						  	/**
						  	 * Once created, holds obj instead of obj_, which is then null.
						  	 */
						  	private com.google.protobuf.SingleFieldBuilder<
						  		Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder> objBuilder_;
						  	public boolean hasObj() {
						  		return ((bitField0_ & 0x00000008) == 0x00000008);
						     }  
						  	/**
						  	 * Reads obj from whichever holder is currently active.
						  	 */
						  	public Define.OBJ_GYBS getObj() {
						         if (objBuilder_ == null) {
						           return obj_;
						         } else {
						           return objBuilder_.getMessage();
						         }
						       }
						  	/**
						  	 * Sets obj and marks it present; the direct path rejects null.
						  	 */
						  	public Builder setObj(Define.OBJ_GYBS value) {
						         if (objBuilder_ == null) {
						           if (value == null) {
						             throw new NullPointerException();
						           }
						           obj_ = value;
						           onChanged();
						         } else {
						           objBuilder_.setMessage(value);
						         }
						         bitField0_ |= 0x00000008;
						         return this;
						       }
						  	/**
						  	 * The given builder is built at once; its later edits are not
						  	 * reflected here.
						  	 */
						  	public Builder setObj(
						           Define.OBJ_GYBS.Builder builderForValue) {
						         if (objBuilder_ == null) {
						           obj_ = builderForValue.build();
						           onChanged();
						         } else {
						           objBuilder_.setMessage(builderForValue.build());
						         }
						         bitField0_ |= 0x00000008;
						         return this;
						       }
						  	/**
						  	 * Merges into an existing non-default obj, or else replaces it; either
						  	 * way obj is marked present.
						  	 */
						  	public Builder mergeObj(Define.OBJ_GYBS value) {
						         if (objBuilder_ == null) {
						           if (((bitField0_ & 0x00000008) == 0x00000008) &&
						               obj_ != Define.OBJ_GYBS.getDefaultInstance()) {
						             obj_ =
						            		 Define.OBJ_GYBS.newBuilder(obj_).mergeFrom(value).buildPartial();
						           } else {
						             obj_ = value;
						           }
						           onChanged();
						         } else {
						           objBuilder_.mergeFrom(value);
						         }
						         bitField0_ |= 0x00000008;
						         return this;
						       }
						  	/**
						  	 * Clearing obj makes the response fail build() until obj is set again.
						  	 */
						  	public Builder clearObj() {
						         if (objBuilder_ == null) {
						           obj_ = Define.OBJ_GYBS.getDefaultInstance();
						           onChanged();
						         } else {
						           objBuilder_.clear();
						         }
						         bitField0_ = (bitField0_ & ~0x00000008);
						         return this;
						       }
						  	/**
						  	 * Requesting the builder marks obj present and moves storage to the
						  	 * field builder.
						  	 */
						  	public Define.OBJ_GYBS.Builder getObjBuilder() {
						         bitField0_ |= 0x00000008;
						         onChanged();
						         return getObjFieldBuilder().getBuilder();
						       }
						  	/**
						  	 * Live view through the sub-builder, or else the stored message.
						  	 */
						  	public Define.OBJ_GYBSOrBuilder getObjOrBuilder() {
						         if (objBuilder_ != null) {
						           return objBuilder_.getMessageOrBuilder();
						         } else {
						           return obj_;
						         }
						       }
						  	/**
						  	 * Creates the sub-builder on first use, seeded with the current value
						  	 * and linked to this builder.
						  	 */
						  	private com.google.protobuf.SingleFieldBuilder<
						  		Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder> 
						    getObjFieldBuilder() {
						         if (objBuilder_ == null) {
						           objBuilder_ = new com.google.protobuf.SingleFieldBuilder<
						        		   Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder>(
						                   obj_,
						                   getParentForChildren(),
						                   isClean());
						           // obj_ is abandoned from here on; every accessor branches on
						           // objBuilder_.
						           obj_ = null;
						         }
						         return objBuilder_;
						       }
						  
						  	//required int32 ret = 5;
						  	private int ret_ ;
						  	public boolean hasRet() {
						       return ((bitField0_ & 0x00000010) == 0x00000010);
						     }
						  	public int getRet() {
						       return ret_;
						     }
						  	/**
						  	 * Sets the required result value and bit 0x10; 0 counts as present.
						  	 */
						  	public Builder setRet(int value) {
							       bitField0_ |= 0x00000010;
							       ret_ = value;
							       onChanged();
							       return this;
							     }
						  	/**
						  	 * Clearing ret makes the builder fail isInitialized again.
						  	 */
						  	public Builder clearRet() {
							       bitField0_ = (bitField0_ & ~0x00000010);
							       ret_ = 0;
							       onChanged();
							       return this;
							     }
						  
						  	// optional int32 seq = 6; 
						  	private int seq_ ;
						  	public boolean hasSeq() {
						       return ((bitField0_ & 0x00000020) == 0x00000020);
						     }
						  	public int getSeq() {
						       return seq_;
						     }
						  	/**
						  	 * Optional sequence number on bit 0x20 in the response, not 0x10 as in
						  	 * the request.
						  	 */
						  	public Builder setSeq(int value) {
							       bitField0_ |= 0x00000020;
							       seq_ = value;
							       onChanged();
							       return this;
							     }
						  	public Builder clearSeq() {
							       bitField0_ = (bitField0_ & ~0x00000020);
							       seq_ = 0;
							       onChanged();
							       return this;
							     }
						  
						  	// optional int64 timestamp = 7;
						  	private long timestamp_ ;
						  	public boolean hasTimestamp() {
						       return ((bitField0_ & 0x00000040) == 0x00000040);
						     }
						  	public long getTimestamp() {
						       return timestamp_;
						     }
						  	/**
						  	 * Optional timestamp on bit 0x40.
						  	 */
						  	public Builder setTimestamp(long value) {
							       bitField0_ |= 0x00000040;
							       timestamp_ = value;
							       onChanged();
							       return this;
							     }
						  	public Builder clearTimestamp() {
							       bitField0_ = (bitField0_ & ~0x00000040);
							       timestamp_ = 0L;
							       onChanged();
							       return this;
							     }
						  	 // @@protoc_insertion_point(builder_scope:base.gybs_rsp_head)
						}
						static {
							     // Gives the shared empty response its defaults, with every
							     // presence bit clear.
							     defaultInstance = new gybs_rsp_head(true);
							     defaultInstance.initFields();
						}
						// @@protoc_insertion_point(class_scope:base.gybs_rsp_head)
					   }


	/**
	 * Read view for notification headers. There is no cmd field: ver moves to field 2, a required
	 * notification type takes field 3, an optional 64-bit msgidx is field 4, the required
	 * destination object to_obj is field 5, and the optional source object from_obj is field 6.
	 */
	public interface gybs_notify_headOrBuilder
	  extends com.google.protobuf.MessageOrBuilder {
		// required .base.gybs_svc svcid = 1;
		  boolean hasSvcid();
		  gybs_svc getSvcid();
		   
		   // required int32 ver = 2;
		  boolean hasVer();
		  int getVer();
		   
		  // required .base.gybs_notify_type data_type = 3;
		  boolean hasDataType();
		  gybs_notify_type getDataType();

		  // optional int64 msgidx = 4;
		  boolean hasMsgidx();
		  long getMsgidx();

		  // required .base.OBJ_GYBS to_obj = 5;
		  boolean hasToObj();
		  /**
		   * Returns the OBJ_GYBS default rather than null when to_obj is absent.
		   */
		  Define.OBJ_GYBS getToObj();
		  Define.OBJ_GYBSOrBuilder getToObjOrBuilder();
		  
		  // optional .base.OBJ_GYBS from_obj = 6;
		  boolean hasFromObj();
		  /**
		   * Also returns the default object when from_obj is absent, so callers should check
		   * hasFromObj() before relying on its contents.
		   */
		  Define.OBJ_GYBS getFromObj();
		  Define.OBJ_GYBSOrBuilder getFromObjOrBuilder();
		  
		  // optional int64 timestamp = 7;
		  boolean hasTimestamp();
		  long getTimestamp();
		  
	}
	
	/**
	 * Immutable notification header with two OBJ_GYBS fields, a destination that is required and a
	 * source that is optional. It follows the same parse, cache and build pattern as the other two
	 * heads.
	 */
	public static final class gybs_notify_head extends
	      com.google.protobuf.GeneratedMessage
	      implements gybs_notify_headOrBuilder {
		 // Use gybs_notify_head.newBuilder() to construct.
		 private gybs_notify_head(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
		       // This constructor accepts any GeneratedMessage.Builder; this class's own Builder
		       // passes itself from buildPartial.
		       super(builder);
		       this.unknownFields = builder.getUnknownFields();
		     }
		 /**
		  * Used only for the shared default instance.
		  */
		 private gybs_notify_head(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }
		   
		   /**
		    * Shared empty notification head, assigned in this class's static block.
		    */
		   private static final gybs_notify_head defaultInstance;
		     public static gybs_notify_head getDefaultInstance() {
		       return defaultInstance;
		     }
		     
		      public gybs_notify_head getDefaultInstanceForType() {
		       return defaultInstance;
		     }
		      
		      /**
		       * Unrecognized tags and rejected enum numbers, written back after the known fields.
		       */
		      private final com.google.protobuf.UnknownFieldSet unknownFields;
			     @Override
			     public final com.google.protobuf.UnknownFieldSet
			         getUnknownFields() {
			       return this.unknownFields;
			     }
			     /**
			      * Parsing constructor: defaults first, then dispatch on each tag until end of
			      * input, setting presence bits as fields arrive.
			      */
			     private gybs_notify_head(
			         com.google.protobuf.CodedInputStream input,
			         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			         throws com.google.protobuf.InvalidProtocolBufferException {
			       initFields();
			       com.google.protobuf.UnknownFieldSet.Builder unknownFields =
			           com.google.protobuf.UnknownFieldSet.newBuilder();
			       try {
			         boolean done = false;
			         while (!done) {
			           int tag = input.readTag();
			           switch (tag) {
			             case 0:
			               done = true;
			               break;
			             // Unlisted tags are kept as unknown fields, and an end-group tag stops
			             // parsing.
			             default: {
			               if (!parseUnknownField(input, unknownFields,
			                                      extensionRegistry, tag)) {
			                 done = true;
			               }
			               break;
			             }
			             // Field 1, varint. A service number valueOf rejects is kept as unknown
			             // field 1 and leaves svcid absent.
			             case 8: {
			               int rawValue = input.readEnum();
			               gybs_svc value = gybs_svc.valueOf(rawValue);
			               if (value == null) {
			                 unknownFields.mergeVarintField(1, rawValue);
			               } else {
			                 bitField0_ |= 0x00000001;
			                 svcid_ = value;
			               }
			               break;
			             }
			             // Tag 16 here is field 2, ver, read as int32. In the other two heads the
			             // same tag carries cmd.
			             case 16: {
			            	 	bitField0_ |= 0x00000002;
			            	 	ver_ = input.readInt32();
			            	 	break;
			               }
			             // Tag 24 is field 3, the notification type. A number outside 1–7, such as
			             // 9, is kept as unknown field 3 and leaves data_type absent, which then
			             // fails the required check.
			             case 24: {
			               int rawValue = input.readEnum();
			               gybs_notify_type value = gybs_notify_type.valueOf(rawValue);
			               if (value == null) {
			                 unknownFields.mergeVarintField(3, rawValue);
			               } else {
			                 bitField0_ |= 0x00000004;
			                 dataType_ = value;
			               }
			               break;
			             }
			             // Tag 32 is field 4 as a varint (4 << 3 | 0), read as a 64-bit msgidx.
			             case 32: {
			            	 	bitField0_ |= 0x00000008;
			            	 	msgidx_ = input.readInt64();
			            	 	break;
			               }
			             // Tag 42 is field 5, length-delimited (5 << 3 | 2). Repeated occurrences
			             // of to_obj are merged.
			             case 42: {
			                 Define.OBJ_GYBS.Builder subBuilder = null;
			                 if (((bitField0_ & 0x00000010) == 0x00000010)) {
			                  subBuilder = toObj_.toBuilder();
			                }
			                 toObj_ = input.readMessage(Define.OBJ_GYBS.PARSER, extensionRegistry);
			                 if (subBuilder != null) {
			                  subBuilder.mergeFrom(toObj_);
			                  toObj_ = subBuilder.buildPartial();
			                }
			                bitField0_ |= 0x00000010;
			                 break;
			               }
			             // Tag 50 is field 6, length-delimited (6 << 3 | 2). Repeated occurrences
			             // of from_obj are merged as well.
			             case 50: {
			                 Define.OBJ_GYBS.Builder subBuilder = null;
			                 if (((bitField0_ & 0x00000020) == 0x00000020)) {
			                  subBuilder = fromObj_.toBuilder();
			                }
			                 fromObj_ = input.readMessage(Define.OBJ_GYBS.PARSER, extensionRegistry);
			                 if (subBuilder != null) {
			                  subBuilder.mergeFrom(fromObj_);
			                  fromObj_ = subBuilder.buildPartial();
			                }
			                bitField0_ |= 0x00000020;
			                 break;
			               }
			             // Tag 56 is field 7, the timestamp.
			             case 56: {
			            	 bitField0_ |= 0x00000040;
			            	 timestamp_ = input.readInt64();
			                 break;
			               }
			           }
			         }
			       } catch (com.google.protobuf.InvalidProtocolBufferException e) {
			         // The partial notification travels with the exception.
			         throw e.setUnfinishedMessage(this);
			       } catch (java.io.IOException e) {
			         // Other I/O errors are rewrapped with the partial message attached.
			         throw new com.google.protobuf.InvalidProtocolBufferException(
			             e.getMessage()).setUnfinishedMessage(this);
			       } finally {
			         // Unknown fields are built on every exit path.
			         this.unknownFields = unknownFields.build();
			         makeExtensionsImmutable();
			       }
			     }
			     
			     /**
			      * Third message type of the file descriptor, assigned in Base's static block.
			      */
			     public static final com.google.protobuf.Descriptors.Descriptor
			     getDescriptor() {
			       return Base.internal_static_base_gybs_notify_head_descriptor;
			     }
			     
			     /**
			      * Binds the reflection names Svcid, Ver, DataType, Msgidx, ToObj, FromObj and
			      * Timestamp to the accessors here.
			      */
			     protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
			         internalGetFieldAccessorTable() {
			       return Base.internal_static_base_gybs_notify_head_fieldAccessorTable
			           .ensureFieldAccessorsInitialized(
			               gybs_notify_head.class, Builder.class);
			     }
			     
			     /**
			      * Parser behind every static parse method of the notification head.
			      */
			     public static com.google.protobuf.Parser<gybs_notify_head> PARSER =
			         new com.google.protobuf.AbstractParser<gybs_notify_head>() {
			       @Override
			       public gybs_notify_head parsePartialFrom(
			           com.google.protobuf.CodedInputStream input,
			           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
			           throws com.google.protobuf.InvalidProtocolBufferException {
			         return new gybs_notify_head(input, extensionRegistry);
			       }
			     };

			     @Override
			     public com.google.protobuf.Parser<gybs_notify_head> getParserForType() {
			       return PARSER;
			     }
			     /**
			      * Presence bits: 0x01 svcid, 0x02 ver, 0x04 data_type, 0x08 msgidx, 0x10 to_obj,
			      * 0x20 from_obj, 0x40 timestamp.
			      */
			     private int bitField0_;
			      // required .base.gybs_svc svcid = 1;
			      public static final int SVCID_FIELD_NUMBER = 1;
			      private gybs_svc svcid_;
			      public boolean hasSvcid() {
			       return ((bitField0_ & 0x00000001) == 0x00000001);
			     }
			      public gybs_svc getSvcid() {
			       return svcid_;
			     }
			    
			      // required int32 ver = 2;
			      public static final int VER_FIELD_NUMBER = 2;
			      private int ver_;
			      public boolean hasVer() {
			       return ((bitField0_ & 0x00000002) == 0x00000002);
			     }
			      public int getVer() {
			       return ver_;
			     }
			      
			    // required .base.gybs_notify_type data_type = 3;
			      public static final int DATA_TYPE_FIELD_NUMBER = 3;
			      /**
			       * Never null; it holds t_sns_msg until a recognized value is parsed or set.
			       */
			      private gybs_notify_type dataType_;
			      public boolean hasDataType() {
				       return ((bitField0_ & 0x00000004) == 0x00000004);
				     }
			      public gybs_notify_type getDataType() {
				       return dataType_;
				     }
			     // optional int64 msgidx = 4;
			      public static final int MSGIDX_FIELD_NUMBER = 4;
			      private long msgidx_;
			      public boolean hasMsgidx() {
				       return ((bitField0_ & 0x00000008) == 0x00000008);
				     }
			      public long getMsgidx() {
				       return msgidx_;
				     }
			      
			     // required .base.OBJ_GYBS to_obj = 5;
			      public static final int TO_OBJ_FIELD_NUMBER = 5;
			      /**
			       * Holds the default object when absent, so reads never see null.
			       */
			      private Define.OBJ_GYBS toObj_;
			      public boolean hasToObj() {
			    	  return ((bitField0_ & 0x00000010) == 0x00000010);
			    	  
			      }
			      public Define.OBJ_GYBS getToObj() {
			    	  return toObj_;
			      }
			      public Define.OBJ_GYBSOrBuilder getToObjOrBuilder() {
			         return toObj_;
			      }
			      
			     // optional .base.OBJ_GYBS from_obj = 6;
			      public static final int FROM_OBJ_FIELD_NUMBER = 6;
			      /**
			       * Optional source object, also defaulting to the shared empty OBJ_GYBS.
			       */
			      private Define.OBJ_GYBS fromObj_;
			      public boolean hasFromObj() {
			    	  return ((bitField0_ & 0x00000020) == 0x00000020);
			    	  
			      }
			      public Define.OBJ_GYBS getFromObj() {
			    	  return fromObj_;
			      }
			      public Define.OBJ_GYBSOrBuilder getFromObjOrBuilder() {
			         return fromObj_;
			      }
			      
			      // optional int64 timestamp = 7;
			      public static final int TIMESTAMP_FIELD_NUMBER = 7;
			      private long timestamp_;
			      public boolean hasTimestamp() {
				       return ((bitField0_ & 0x00000040) == 0x00000040);
				     }
			      public long getTimestamp() {
				       return timestamp_;
				     }

			      /**
			       * Defaults: svc_account, ver 0, t_sns_msg, msgidx 0, both objects the OBJ_GYBS
			       * default, timestamp 0.
			       */
			      private void initFields() {
			       svcid_ = gybs_svc.svc_account;
			       ver_ = 0;
			       dataType_ = gybs_notify_type.t_sns_msg;
			       msgidx_ = 0L;
			       toObj_ = Define.OBJ_GYBS.getDefaultInstance();
			       fromObj_ = Define.OBJ_GYBS.getDefaultInstance();
			       timestamp_ = 0L;
			     }

			      /**
			       * -1 not computed, 0 invalid, 1 valid, cached for the life of the immutable
			       * message.
			       */
			      private byte memoizedIsInitialized = -1;
			      /**
			       * Requires svcid, ver, data_type and a complete to_obj. msgidx and timestamp are
			       * optional, and from_obj is checked only when present.
			       */
			      public final boolean isInitialized() {
			       byte isInitialized = memoizedIsInitialized;
			       if (isInitialized != -1) return isInitialized == 1;
			       
			       if (!hasSvcid()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if (!hasVer()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if (!hasDataType()) {
				         memoizedIsInitialized = 0;
				         return false;
				       }
			       if (!hasToObj()) {
			         memoizedIsInitialized = 0;
			         return false;
			       }
			       if (!getToObj().isInitialized()) {
			          memoizedIsInitialized = 0;
			          return false;
			       }
			       // An absent from_obj is acceptable, but a present one must satisfy its own
			       // required fields.
			       if (hasFromObj() && !getFromObj().isInitialized()) {
			          memoizedIsInitialized = 0;
			          return false;
			       }
			       memoizedIsInitialized = 1;
			       return true;
			     }
			      
			      /**
			       * Writes present fields in order 1 through 7, then the unknown fields.
			       */
			      public void writeTo(com.google.protobuf.CodedOutputStream output)
			                         throws java.io.IOException {
			    	  // Memoizes sizes so the length prefixes of to_obj and from_obj are computed
			    	  // once.
			    	  getSerializedSize();
			       if (((bitField0_ & 0x00000001) == 0x00000001)) {
			         output.writeEnum(1, svcid_.getNumber());
			       }
			       if (((bitField0_ & 0x00000002) == 0x00000002)) {
			         output.writeInt32(2, ver_);
			       }
			       if (((bitField0_ & 0x00000004) == 0x00000004)) {
			         output.writeEnum(3, dataType_.getNumber());
			       }
			       if (((bitField0_ & 0x00000008) == 0x00000008)) {
			         output.writeInt64(4, msgidx_);
			       }
			       if (((bitField0_ & 0x00000010) == 0x00000010)) {
			         output.writeMessage(5, toObj_);
			       }
			       if (((bitField0_ & 0x00000020) == 0x00000020)) {
			         output.writeMessage(6, fromObj_);
			       }
			       if (((bitField0_ & 0x00000040) == 0x00000040)) {
				         output.writeInt64(7, timestamp_);
				       }
			       // Re-emits bytes this class did not recognize.
			       getUnknownFields().writeTo(output);
			     }

			     /**
			      * Cached total size, -1 until first computed.
			      */
			     private int memoizedSerializedSize = -1;
				  /**
				   * Sums each present field's tag and value bytes. For example data_type t_fin_msg
				   * costs 2 bytes (tag 24 plus varint 5), and svcid svc_push costs 1 tag byte plus
				   * 3 varint bytes for 40000.
				   */
				  public int getSerializedSize() {
				       int size = memoizedSerializedSize;
				       if (size != -1) return size;
				       
				       size = 0;
				       if (((bitField0_ & 0x00000001) == 0x00000001)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeEnumSize(1, svcid_.getNumber());
				       }
				       if (((bitField0_ & 0x00000002) == 0x00000002)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeInt32Size(2, ver_);
				       }
				       if (((bitField0_ & 0x00000004) == 0x00000004)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeEnumSize(3, dataType_.getNumber());
				       }
				       if (((bitField0_ & 0x00000008) == 0x00000008)) {
					         size += com.google.protobuf.CodedOutputStream
					           .computeInt64Size(4, msgidx_);
					       }
				       if (((bitField0_ & 0x00000010) == 0x00000010)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeMessageSize(5, toObj_);
				       }
				       if (((bitField0_ & 0x00000020) == 0x00000020)) {
				         size += com.google.protobuf.CodedOutputStream
				           .computeMessageSize(6, fromObj_);
				       }
				       if (((bitField0_ & 0x00000040) == 0x00000040)) {
					         size += com.google.protobuf.CodedOutputStream
					           .computeInt64Size(7, timestamp_);
					       }
				       
				       
				       size += getUnknownFields().getSerializedSize();
				       memoizedSerializedSize = size;
				       return size;
				     }
				
				     /**
				      * Fixed id for Java object serialization.
				      */
				     private static final long serialVersionUID = 0L;
				     /**
				      * Java serialization uses the superclass's replacement object.
				      */
				     @Override
				       protected Object writeReplace()
				           throws java.io.ObjectStreamException {
				         return super.writeReplace();
				       }
				
				     
				     /**
				      * Every overload goes through PARSER; a missing svcid, ver, data_type or
				      * to_obj makes the non-partial parse throw.
				      */
				     public static gybs_notify_head parseFrom(
							com.google.protobuf.ByteString data)
							throws com.google.protobuf.InvalidProtocolBufferException {
							return PARSER.parseFrom(data);
						}
						public static gybs_notify_head parseFrom(
							com.google.protobuf.ByteString data,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws com.google.protobuf.InvalidProtocolBufferException {
							return PARSER.parseFrom(data, extensionRegistry);
						}
						public static gybs_notify_head parseFrom(byte[] data)
							throws com.google.protobuf.InvalidProtocolBufferException {
							return PARSER.parseFrom(data);
						}
						public static gybs_notify_head parseFrom(
							byte[] data,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws com.google.protobuf.InvalidProtocolBufferException {
							return PARSER.parseFrom(data, extensionRegistry);
						}
						public static gybs_notify_head parseFrom(java.io.InputStream input)
							throws java.io.IOException {
							return PARSER.parseFrom(input);
						}
						public static gybs_notify_head parseFrom(
							java.io.InputStream input,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws java.io.IOException {
							return PARSER.parseFrom(input, extensionRegistry);
						}
						/**
						 * Reads a varint length first, so consecutive notifications can share a
						 * stream.
						 */
						public static gybs_notify_head parseDelimitedFrom(java.io.InputStream input)
							throws java.io.IOException {
							return PARSER.parseDelimitedFrom(input);
						}
						public static gybs_notify_head parseDelimitedFrom(
							java.io.InputStream input,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws java.io.IOException {
							return PARSER.parseDelimitedFrom(input, extensionRegistry);
						}
						public static gybs_notify_head parseFrom(
							com.google.protobuf.CodedInputStream input)
							throws java.io.IOException {
							return PARSER.parseFrom(input);
						}
						public static gybs_notify_head parseFrom(
							com.google.protobuf.CodedInputStream input,
							com.google.protobuf.ExtensionRegistryLite extensionRegistry)
							throws java.io.IOException {
							return PARSER.parseFrom(input, extensionRegistry);
						}

						/**
						 * Builder with every field absent.
						 */
						public static Builder newBuilder() { return Builder.create(); }
						public Builder newBuilderForType() { return newBuilder(); }
						/**
						 * Copies a notification's present fields into a new builder.
						 */
						public static Builder newBuilder(gybs_notify_head prototype) {
							return newBuilder().mergeFrom(prototype);
						}
						/**
						 * Independent editable copy of this notification.
						 */
						public Builder toBuilder() { return newBuilder(this); }
						
						/**
						 * Builder nested under a parent, which it notifies of changes.
						 */
						@Override
							protected Builder newBuilderForType(
							com.google.protobuf.GeneratedMessage.BuilderParent parent) {
							Builder builder = new Builder(parent);
							return builder;
						}
						
						/**
						 * Mutable notification builder holding two independently lazy
						 * sub-builders, one per object field.
						 */
						public static final class Builder extends
						com.google.protobuf.GeneratedMessage.Builder<Builder>
						implements gybs_notify_headOrBuilder {
						
							public static final com.google.protobuf.Descriptors.Descriptor
						      getDescriptor() {
						        return Base.internal_static_base_gybs_notify_head_descriptor;
						      }

						      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
						          internalGetFieldAccessorTable() {
						        return Base.internal_static_base_gybs_notify_head_fieldAccessorTable
						            .ensureFieldAccessorsInitialized(
						            		gybs_notify_head.class, Builder.class);
						      }
						      
						   // Construct using base.Base.gybs_notify_head.newBuilder()
						      private Builder() {
						        // May create both object sub-builders at once, depending on the
						        // library flag.
						        maybeForceBuilderInitialization();
						      }

						      private Builder(
						          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
						        // Sets the parent notified by onChanged.
						        super(parent);
						        maybeForceBuilderInitialization();
						      }
						      /**
						       * When alwaysUseFieldBuilders is on, both to_obj and from_obj switch
						       * to field builders immediately.
						       */
						      private void maybeForceBuilderInitialization() {
						        if (gybs_notify_head.alwaysUseFieldBuilders) {
						          getToObjFieldBuilder();
						          getFromObjFieldBuilder();
						        }
						      }
						      private static Builder create() {
						        return new Builder();
						      }

						      /**
						       * Resets all seven fields and their presence bits. Each object field
						       * is reset through its own sub-builder when that exists, or else
						       * replaced with the default object.
						       */
						      public Builder clear() {
						        super.clear();
						        svcid_ = gybs_svc.svc_account;
						        bitField0_ = (bitField0_ & ~0x00000001);
						        ver_ = 0;
						        bitField0_ = (bitField0_ & ~0x00000002);
						        dataType_ = gybs_notify_type.t_sns_msg;
						        bitField0_ = (bitField0_ & ~0x00000004);
						        msgidx_ = 0L;
						        bitField0_ = (bitField0_ & ~0x00000008);
						        if (toObjBuilder_ == null) {
						          toObj_ = Define.OBJ_GYBS.getDefaultInstance();
						        } else {
						          toObjBuilder_.clear();
						        }
						        bitField0_ = (bitField0_ & ~0x00000010);
						        if (fromObjBuilder_ == null) {
						          fromObj_ = Define.OBJ_GYBS.getDefaultInstance();
						        } else {
						          fromObjBuilder_.clear();
						        }
						        bitField0_ = (bitField0_ & ~0x00000020);
						        timestamp_ = 0L;
						        bitField0_ = (bitField0_ & ~0x00000040);
						        return this;
						      }
						      
						      /**
						       * Copy made from a partial build, sharing no sub-builder state with
						       * this builder.
						       */
						      public Builder clone() {
						        return create().mergeFrom(buildPartial());
						      }
						      
						      public com.google.protobuf.Descriptors.Descriptor
						          getDescriptorForType() {
						        return Base.internal_static_base_gybs_notify_head_descriptor;
						      }

						      public gybs_notify_head getDefaultInstanceForType() {
						        return gybs_notify_head.getDefaultInstance();
						      }

						      /**
						       * Throws when svcid, ver, data_type or to_obj is missing, or when
						       * either present object is incomplete.
						       */
						      public gybs_notify_head build() {
						    	  gybs_notify_head result = buildPartial();
						        if (!result.isInitialized()) {
						          throw newUninitializedMessageException(result);
						        }
						        return result;
						      }
						      
						      /**
						       * Copies values and maps presence bits; each object comes from its
						       * sub-builder when one exists. With svcid, ver, data_type and to_obj
						       * set, for example, to_bitField0_ becomes 0x17.
						       */
						      public gybs_notify_head buildPartial() {
						    	  gybs_notify_head result = new gybs_notify_head(this);
						        int from_bitField0_ = bitField0_;
						        int to_bitField0_ = 0;
						        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
						          to_bitField0_ |= 0x00000001;
						        }
						        result.svcid_ = svcid_;
						        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
						          to_bitField0_ |= 0x00000002;
						        }
						        result.ver_ = ver_;
						        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
						          to_bitField0_ |= 0x00000004;
						        }
						        result.dataType_ = dataType_;
						        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
						          to_bitField0_ |= 0x00000008;
						        }
						        result.msgidx_ = msgidx_;
						        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
						          to_bitField0_ |= 0x00000010;
						        }
						        // to_obj is read from its sub-builder once one exists, since
						        // toObj_ is null then.
						        if (toObjBuilder_ == null) {
						          result.toObj_ = toObj_;
						        } else {
						          result.toObj_ = toObjBuilder_.build();
						        }
						        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
						          to_bitField0_ |= 0x00000020;
						        }
						        // from_obj follows the same rule independently of to_obj.
						        if (fromObjBuilder_ == null) {
						          result.fromObj_ = fromObj_;
						        } else {
						          result.fromObj_ = fromObjBuilder_.build();
						        }
						        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
						          to_bitField0_ |= 0x00000040;
						        }
						        result.timestamp_ = timestamp_;
						        result.bitField0_ = to_bitField0_;
						        // Notifies the base class that a build happened.
						        onBuilt();
						        return result;
						      }
						      /**
						       * Typed merge for notification heads; other message types go through
						       * the superclass's reflective merge.
						       */
						      public Builder mergeFrom(com.google.protobuf.Message other) {
						        if (other instanceof gybs_notify_head) {
						          return mergeFrom((gybs_notify_head)other);
						        } else {
						          super.mergeFrom(other);
						          return this;
						        }
						      }
						      /**
						       * Overwrites present scalars and enums, merges each present object
						       * into the existing one, and appends unknown fields. The shared
						       * default instance is skipped.
						       */
						      public Builder mergeFrom(gybs_notify_head other) {
						        if (other == gybs_notify_head.getDefaultInstance()) return this;
						        if (other.hasSvcid()) {
						          setSvcid(other.getSvcid());
						        }
						        if (other.hasVer()) {
						          setVer(other.getVer());
						        }
						        if (other.hasDataType()) {
							          setDataType(other.getDataType());
							    }
						        if (other.hasMsgidx()) {
						          setMsgidx(other.getMsgidx());
						        }
						        if (other.hasToObj()) {
						          mergeToObj(other.getToObj());
						        }
						        if (other.hasFromObj()) {
						          mergeFromObj(other.getFromObj());
						        }
						        if (other.hasTimestamp()) {
						          setTimestamp(other.getTimestamp());
						        }
						        this.mergeUnknownFields(other.getUnknownFields());
						        return this;
						      }
						      
						      /**
						       * Same rules as the message's isInitialized, recomputed on every
						       * call.
						       */
						      public final boolean isInitialized() {
						        if (!hasSvcid()) {
						          return false;
						        }
						        if (!hasVer()) {
						          return false;
						        }
						        if (!hasDataType()) {
							          return false;
						        }
						        if (!hasToObj()) {
						          return false;
						        }
						        if (!getToObj().isInitialized()) {
							          return false;
						        }
						        if (hasFromObj() && !getFromObj().isInitialized()) {
								          return false;
						        }
						        return true;
						      }

						      /**
						       * Merges any partially parsed notification before rethrowing a parse
						       * error, so fields read before the failure are kept.
						       */
						      public Builder mergeFrom(
						          com.google.protobuf.CodedInputStream input,
						          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
						          throws java.io.IOException {
						    	  gybs_notify_head parsedMessage = null;
						        try {
						          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
						        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
						          parsedMessage = (gybs_notify_head) e.getUnfinishedMessage();
						          throw e;
						        } finally {
						          if (parsedMessage != null) {
						            mergeFrom(parsedMessage);
						          }
						        }
						        return this;
						      }
						      
						      /**
						       * Builder presence bits with the same layout as the notification
						       * message.
						       */
						      private int bitField0_;
						      
						      // required .base.gybs_svc svcid = 1;
							  private gybs_svc svcid_ = gybs_svc.svc_account;
							  public boolean hasSvcid() {
							       return ((bitField0_ & 0x00000001) == 0x00000001);
							     }
							  public gybs_svc getSvcid() {
							       return svcid_;
							     }
							  /**
							   * Rejects null and marks bit 0x01.
							   */
							  public Builder setSvcid(gybs_svc value) {
								       if (value == null) {
								         throw new NullPointerException();
								       }
								       bitField0_ |= 0x00000001;
								       svcid_ = value;
								       onChanged();
								       return this;
								     }
							  /**
							   * Removes svcid from the output and restores svc_account.
							   */
							  public Builder clearSvcid() {
								       bitField0_ = (bitField0_ & ~0x00000001);
								       svcid_ = gybs_svc.svc_account;
								       onChanged();
								       return this;
								     }
							  
							  // required int32 ver = 2;
							  	private int ver_;
							  	public boolean hasVer() {
							       return ((bitField0_ & 0x00000002) == 0x00000002);
							     }
							  	public int getVer() {
							       return ver_;
							     }
							  	/**
							  	 * Any int, including 0, marks ver present at bit 0x02.
							  	 */
							  	public Builder setVer(int value) {
								       bitField0_ |= 0x00000002;
								       ver_ = value;
								       onChanged();
								       return this;
								     }
							  	public Builder clearVer() {
								       bitField0_ = (bitField0_ & ~0x00000002);
								       ver_ = 0;
								       onChanged();
								       return this;
								     }
							  	
							  	// required .base.gybs_notify_type data_type = 3;
							    private gybs_notify_type dataType_ = gybs_notify_type.t_sns_msg;
							    public boolean hasDataType() {
								       return ((bitField0_ & 0x00000004) == 0x00000004);
								     }
							    public gybs_notify_type getDataType() {
								       return dataType_;
								     }
							    /**
							     * Rejects null and marks bit 0x04, which the required check needs.
							     */
							    public Builder setDataType(gybs_notify_type value) {
									       if (value == null) {
									         throw new NullPointerException();
									       }
									       bitField0_ |= 0x00000004;
									       dataType_ = value;
									       onChanged();
									       return this;
									     }
							    /**
							     * Restores t_sns_msg and clears presence, so data_type must be set
							     * again before build().
							     */
							    public Builder clearDataType() {
								       bitField0_ = (bitField0_ & ~0x00000004);
								       dataType_ = gybs_notify_type.t_sns_msg;
								       onChanged();
								       return this;
								     }
							    
							    //optional int64 msgidx = 4;
							    private long msgidx_ ;
							    public boolean hasMsgidx() {
								       return ((bitField0_ & 0x00000008) == 0x00000008);
								     }
							    public long getMsgidx() {
								       return msgidx_;
								     }
							  	/**
							  	 * Optional 64-bit value on bit 0x08; 0 still counts as present
							  	 * once set.
							  	 */
							  	public Builder setMsgidx(long value) {
								       bitField0_ |= 0x00000008;
								       msgidx_ = value;
								       onChanged();
								       return this;
								     }

							  	/**
							  	 * Clears msgidx so it is no longer written.
							  	 */
							  	public Builder clearMsgidx() {
									    bitField0_ = (bitField0_ & ~0x00000008);
									    msgidx_ = 0L;
									    onChanged();
									    return this;
									  }
							  	
							  	// required .base.OBJ_GYBS to_obj = 5;
							  	private Define.OBJ_GYBS toObj_ = Define.OBJ_GYBS.getDefaultInstance();
							  	/**
							  	 * Once created, owns to_obj's value and leaves toObj_ null.
							  	 */
							  	private com.google.protobuf.SingleFieldBuilder<
							  		Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder> toObjBuilder_;
							  	public boolean hasToObj() {
							  		return ((bitField0_ & 0x00000010) == 0x00000010);
							     }  
							  	/**
							  	 * Reads to_obj from whichever holder is active.
							  	 */
							  	public Define.OBJ_GYBS getToObj() {
							         if (toObjBuilder_ == null) {
							           return toObj_;
							         } else {
							           return toObjBuilder_.getMessage();
							         }
							       }
							  	/**
							  	 * Sets to_obj and marks it present; null is rejected on the direct
							  	 * path.
							  	 */
							  	public Builder setToObj(Define.OBJ_GYBS value) {
							         if (toObjBuilder_ == null) {
							           if (value == null) {
							             throw new NullPointerException();
							           }
							           toObj_ = value;
							           onChanged();
							         } else {
							           toObjBuilder_.setMessage(value);
							         }
							         bitField0_ |= 0x00000010;
							         return this;
							       }
							  	/**
							  	 * Builds the argument immediately, so later edits to it are not
							  	 * reflected here.
							  	 */
							  	public Builder setToObj(
							           Define.OBJ_GYBS.Builder builderForValue) {
							         if (toObjBuilder_ == null) {
							           toObj_ = builderForValue.build();
							           onChanged();
							         } else {
							           toObjBuilder_.setMessage(builderForValue.build());
							         }
							         bitField0_ |= 0x00000010;
							         return this;
							       }
							  	/**
							  	 * Merges into an existing non-default to_obj, or else replaces it;
							  	 * marks it present either way.
							  	 */
							  	public Builder mergeToObj(Define.OBJ_GYBS value) {
							         if (toObjBuilder_ == null) {
							           if (((bitField0_ & 0x00000010) == 0x00000010) &&
							               toObj_ != Define.OBJ_GYBS.getDefaultInstance()) {
							             toObj_ =
							            		 Define.OBJ_GYBS.newBuilder(toObj_).mergeFrom(value).buildPartial();
							           } else {
							             toObj_ = value;
							           }
							           onChanged();
							         } else {
							           toObjBuilder_.mergeFrom(value);
							         }
							         bitField0_ |= 0x00000010;
							         return this;
							       }
							  	/**
							  	 * Clearing to_obj leaves the builder failing isInitialized until
							  	 * it is set again.
							  	 */
							  	public Builder clearToObj() {
							         if (toObjBuilder_ == null) {
							           toObj_ = Define.OBJ_GYBS.getDefaultInstance();
							           onChanged();
							         } else {
							           toObjBuilder_.clear();
							         }
							         bitField0_ = (bitField0_ & ~0x00000010);
							         return this;
							       }
							  	/**
							  	 * Marks to_obj present on request and moves its storage to the
							  	 * sub-builder.
							  	 */
							  	public Define.OBJ_GYBS.Builder getToObjBuilder() {
							         bitField0_ |= 0x00000010;
							         onChanged();
							         return getToObjFieldBuilder().getBuilder();
							       }
							  	/**
							  	 * Live view when a sub-builder exists, or else the stored message.
							  	 */
							  	public Define.OBJ_GYBSOrBuilder getToObjOrBuilder() {
							         if (toObjBuilder_ != null) {
							           return toObjBuilder_.getMessageOrBuilder();
							         } else {
							           return toObj_;
							         }
							       }
							  	/**
							  	 * Lazily creates the to_obj sub-builder, seeded with the current
							  	 * value and linked to this builder.
							  	 */
							  	private com.google.protobuf.SingleFieldBuilder<
							  		Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder> 
							    getToObjFieldBuilder() {
							         if (toObjBuilder_ == null) {
							           toObjBuilder_ = new com.google.protobuf.SingleFieldBuilder<
							        		   Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder>(
							                   toObj_,
							                   getParentForChildren(),
							                   isClean());
							           // toObj_ is no longer used after this point.
							           toObj_ = null;
							         }
							         return toObjBuilder_;
							       }
							  
							  	// optional .base.OBJ_GYBS from_obj = 6;
							  	private Define.OBJ_GYBS fromObj_ = Define.OBJ_GYBS.getDefaultInstance();
							  	/**
							  	 * Separate lazy holder for from_obj, independent of toObjBuilder_.
							  	 */
							  	private com.google.protobuf.SingleFieldBuilder<
							  		Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder> fromObjBuilder_;
							  	public boolean hasFromObj() {
							  		return ((bitField0_ & 0x00000020) == 0x00000020);
							     }  
							  	/**
							  	 * Reads from_obj from its active holder, the default object while
							  	 * unset.
							  	 */
							  	public Define.OBJ_GYBS getFromObj() {
							         if (fromObjBuilder_ == null) {
							           return fromObj_;
							         } else {
							           return fromObjBuilder_.getMessage();
							         }
							       }
							  	/**
							  	 * Sets from_obj and marks bit 0x20; it is then serialized and
							  	 * checked by isInitialized.
							  	 */
							  	public Builder setFromObj(Define.OBJ_GYBS value) {
							         if (fromObjBuilder_ == null) {
							           if (value == null) {
							             throw new NullPointerException();
							           }
							           fromObj_ = value;
							           onChanged();
							         } else {
							           fromObjBuilder_.setMessage(value);
							         }
							         bitField0_ |= 0x00000020;
							         return this;
							       }
							  	/**
							  	 * Snapshot of the given builder taken at call time.
							  	 */
							  	public Builder setFromObj(
							           Define.OBJ_GYBS.Builder builderForValue) {
							         if (fromObjBuilder_ == null) {
							           fromObj_ = builderForValue.build();
							           onChanged();
							         } else {
							           fromObjBuilder_.setMessage(builderForValue.build());
							         }
							         bitField0_ |= 0x00000020;
							         return this;
							       }
							  	/**
							  	 * Same merge-or-replace rule as mergeToObj, applied to bit 0x20
							  	 * and fromObj_.
							  	 */
							  	public Builder mergeFromObj(Define.OBJ_GYBS value) {
							         if (fromObjBuilder_ == null) {
							           if (((bitField0_ & 0x00000020) == 0x00000020) &&
							               fromObj_ != Define.OBJ_GYBS.getDefaultInstance()) {
							             fromObj_ =
							            		 Define.OBJ_GYBS.newBuilder(fromObj_).mergeFrom(value).buildPartial();
							           } else {
							             fromObj_ = value;
							           }
							           onChanged();
							         } else {
							           fromObjBuilder_.mergeFrom(value);
							         }
							         bitField0_ |= 0x00000020;
							         return this;
							       }
							  	/**
							  	 * Clearing from_obj removes it from output and from the
							  	 * isInitialized check.
							  	 */
							  	public Builder clearFromObj() {
							         if (fromObjBuilder_ == null) {
							           fromObj_ = Define.OBJ_GYBS.getDefaultInstance();
							           onChanged();
							         } else {
							           fromObjBuilder_.clear();
							         }
							         bitField0_ = (bitField0_ & ~0x00000020);
							         return this;
							       }
							  	/**
							  	 * Requesting this builder alone is enough to make from_obj present
							  	 * and serialized.
							  	 */
							  	public Define.OBJ_GYBS.Builder getFromObjBuilder() {
							         bitField0_ |= 0x00000020;
							         onChanged();
							         return getFromObjFieldBuilder().getBuilder();
							       }
							  	/**
							  	 * Live view through the sub-builder, or else the stored message.
							  	 */
							  	public Define.OBJ_GYBSOrBuilder getFromObjOrBuilder() {
							         if (fromObjBuilder_ != null) {
							           return fromObjBuilder_.getMessageOrBuilder();
							         } else {
							           return fromObj_;
							         }
							       }
							  	/**
							  	 * Lazily creates the from_obj sub-builder from the current value.
							  	 */
							  	private com.google.protobuf.SingleFieldBuilder<
							  		Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder> 
							    getFromObjFieldBuilder() {
							         if (fromObjBuilder_ == null) {
							           fromObjBuilder_ = new com.google.protobuf.SingleFieldBuilder<
							        		   Define.OBJ_GYBS, Define.OBJ_GYBS.Builder, Define.OBJ_GYBSOrBuilder>(
							                   fromObj_,
							                   getParentForChildren(),
							                   isClean());
							           // fromObj_ is abandoned once the sub-builder exists.
							           fromObj_ = null;
							         }
							         return fromObjBuilder_;
							       }
							  		// optional int64 timestamp = 7;
							  	private long timestamp_ ;
							  	/**
							  	 * Optional timestamp presence on bit 0x40.
							  	 */
							  	public boolean hasTimestamp() {
							       return ((bitField0_ & 0x00000040) == 0x00000040);
							     }
							  	public long getTimestamp() {
							       return timestamp_;
							     }
							  	/**
							  	 * Stores the timestamp and marks it present.
							  	 */
							  	public Builder setTimestamp(long value) {
								       bitField0_ |= 0x00000040;
								       timestamp_ = value;
								       onChanged();
								       return this;
								     }
							  	/**
							  	 * Clears the timestamp so it is omitted on output.
							  	 */
							  	public Builder clearTimestamp() {
								       bitField0_ = (bitField0_ & ~0x00000040);
								       timestamp_ = 0L;
								       onChanged();
								       return this;
								     }
							  	// @@protoc_insertion_point(builder_scope:base.gybs_notify_head)
							}
							static {
								     // The shared empty notification head, filled with defaults
								     // and no presence bits.
								     defaultInstance = new gybs_notify_head(true);
								     defaultInstance.initFields();
							}
							// @@protoc_insertion_point(class_scope:base.gybs_notify_head)
	  }
	
	// @@protoc_insertion_point(outer_class_scope)

	private static com.google.protobuf.Descriptors.Descriptor
	internal_static_base_gybs_req_head_descriptor;
	/**
	 * Accessor table for the request head. It is null until the static block below runs, and the
	 * message's and builder's reflection methods read it.
	 */
	private static
	com.google.protobuf.GeneratedMessage.FieldAccessorTable
	internal_static_base_gybs_req_head_fieldAccessorTable;
	
	/**
	 * Request, response and notification descriptors are all set by position in the static block
	 * below.
	 */
	private static com.google.protobuf.Descriptors.Descriptor
	internal_static_base_gybs_rsp_head_descriptor;
	/**
	 * Accessor table for response heads, built from the Ret-including name list below.
	 */
	private static
	com.google.protobuf.GeneratedMessage.FieldAccessorTable
	internal_static_base_gybs_rsp_head_fieldAccessorTable;
	
	/**
	 * Descriptor for notification heads, taken as message type 2.
	 */
	private static com.google.protobuf.Descriptors.Descriptor
	internal_static_base_gybs_notify_head_descriptor;
	/**
	 * Accessor table for notification heads.
	 */
	private static
	com.google.protobuf.GeneratedMessage.FieldAccessorTable
	internal_static_base_gybs_notify_head_fieldAccessorTable;
	
	/**
	 * File-level descriptor, stored by the assigner during static initialization; every enum and
	 * message descriptor above is read from it.
	 */
	private static com.google.protobuf.Descriptors.FileDescriptor
	descriptor;
	
	/**
	 * Returns the file descriptor. Calling it triggers this class's static initialization if that
	 * has not run yet.
	 */
	public static com.google.protobuf.Descriptors.FileDescriptor
	getDescriptor() {
		return descriptor;
	}
	
	static {
	    // Serialized file descriptor, split into octal-escaped string literals that Java joins at
	    // compile time. Its bytes define the names, field numbers and enum numbers that reflection
	    // uses, and the positions of types within it must match the indexes used by the
	    // getDescriptor methods above.
	    java.lang.String[] descriptorData = {
	      "\n\017base/base.proto\022\004base\032\021base/define.pro" +
	      "to\"\225\001\n\rgybs_req_head\022\035\n\005svcid\030\001 \002(\0162\016.b" +
	      "ase.gybs_svc\022\033\n\003cmd\030\002 \002(\0162\016.base.gybs_c" +
	      "md\022\013\n\003ver\030\003 \002(\005\022\033\n\003obj\030\004 \002(\0132\016.base.OBJ" +
	      "_GYBS\022\013\n\003seq\030\005 \001(\005\022\021\n\ttimestamp\030\006 \001(\003\"\242" +
	      "\001\n\rgybs_rsp_head\022\035\n\005svcid\030\001 \002(\0162\016.base." +
	      "gybs_svc\022\033\n\003cmd\030\002 \002(\0162\016.base.gybs_cmd\022\013\n" +
	      "\003ver\030\003 \002(\005\022\033\n\003obj\030\004 \002(\0132\016.base.OBJ_GYBS" +
	      "\022\013\n\003ret\030\005 \002(\005\022\013\n\003seq\030\006 \001(\005\022\021\n\ttimestamp" +
	      "\030\007 \001(\003\"\316\001\n\020gybs_notify_head\022\035\n\005svcid\030\001 \002" +
	      "(\0162\016.base.gybs_svc\022\013\n\003ver\030\002 \002(\005\022)\n\tdata" +
	      "_type\030\003 \002(\0162\026.base.gybs_notify_type\022\016\n\006m" +
	      "sgidx\030\004 \001(\003\022\036\n\006to_obj\030\005 \002(\0132\016.base.OBJ_" +
	      "GYBS\022 \n\010from_obj\030\006 \001(\0132\016.base.OBJ_GYBS\022\021" +
	      "\n\ttimestamp\030\007 \001(\003*\235\001\n\020gybs_notify_type\022\r" +
	      "\n\tt_sns_msg\020\001\022\r\n\tt_ent_msg\020\002\022\r\n\tt_rpt_ms" +
	      "g\020\003\022\023\n\017t_auth_ctrl_msg\020\004\022\r\n\tt_fin_msg\020\005\022" +
	      "\032\n\026t_mst_certifcation_msg\020\006\022\034\n\030t_set_acc" +
	      "ount_status_msg\020\007*\234\002\n\010gybs_svc\022\020\n\013svc_ac" +
	      "count\020\220N\022\r\n\007svc_lbs\020\240\234\001\022\020\n\nsvc_report\020\260\352" +
	      "\001\022\r\n\007svc_rob\020\224\353\001\022\016\n\010svc_push\020\300\270\002\022\022\n\014svc_" +
	      "dispatch\020\320\206\003\022\016\n\010svc_pull\020\340\324\003\022\017\n\tsvc_audi" +
	      "t\020\360\242\004\022\r\n\007svc_pay\020\200\361\004\022\020\n\nsvc_credit\020\344\361\004\022" +
	      "\f\n\006svc_bb\020\310\362\004\022\016\n\010svc_cash\020\254\363\004\022\016\n\010svc_fac" +
	      "c\020\220\364\004\022\025\n\017svc_cache_query\020\364\364\004\022\016\n\010svc_mal" +
	      "l\020\220\277\005\022\023\n\rsvc_operation\020\240\215\006*\361\032\n\010gybs_cmd" +
	      "\022\032\n\025cmd_set_system_status\020\217N\022\023\n\016cmd_usr_" +
	      "regist\020\221N\022\022\n\rcmd_usr_login\020\222N\022\030\n\023cmd_us" +
	      "r_set_profile\020\223N\022\030\n\023cmd_usr_get_profile\020" +
	      "\224N\022\025\n\020cmd_usr_identify\020\225N\022\026\n\021cmd_master" +
	      "_regist\020\364N\022\025\n\020cmd_master_login\020\365N\022\033\n\026cm" +
	      "d_master_set_profile\020\366N\022\033\n\026cmd_master_ge" +
	      "t_profile\020\367N\022\030\n\023cmd_master_indetify\020\370N\022" +
	      "!\n\034cmd_master_get_identify_info\020\371N\022!\n\034cm" +
	      "d_master_get_rptmaker_info\020\372N\022\'\n\"cmd_ma" +
	      "ster_admin_set_identify_info\020\373N\022&\n!cmd_" +
	      "get_master_certification_info\020\374N\022(\n#cmd" +
	      "_set_master_certification_status\020\375N\022\037\n\032c" +
	      "md_wechat_open_plat_login\020\376N\022\033\n\026cmd_set" +
	      "_account_status\020\377N\022\023\n\016cmd_device_add\020\330O" +
	      "\022\023\n\016cmd_device_del\020\331O\022\026\n\021cmd_device_can" +
	      "cel\020\332O\022\030\n\023cmd_device_info_set\020\333O\022\030\n\023cmd_" +
	      "device_info_get\020\334O\022\027\n\022cmd_device_ent_get" +
	      "\020\335O\022\034\n\027cmd_device_add_favorite\020\336O\022\037\n\032cmd" +
	      "_device_cancel_favorite\020\337O\022\036\n\031cmd_devic" +
	      "e_service_record\020\340O\022\036\n\031cmd_device_modif" +
	      "y_history\020\341O\022\033\n\026cmd_device_sync_status\020\342" +
	      "O\022\023\n\016cmd_ent_create\020\274P\022\030\n\023cmd_ent_set_pr" +
	      "ofile\020\275P\022\025\n\020cmd_ent_info_get\020\276P\022\033\n\026cmd_" +
	      "ent_group_info_get\020\277P\022\031\n\024cmd_per_ent_in" +
	      "fo_get\020\300P\022\031\n\024cmd_per_ent_info_set\020\301P\022\026\n\021" +
	      "cmd_user_join_ent\020\240Q\022&\n!cmd_manager_chec" +
	      "k_usr_join_status\020\241Q\022\032\n\025cmd_manager_ctr" +
	      "l_join\020\242Q\022\031\n\024cmd_ent_kick_or_exit\020\243Q\022\023\n" +
	      "\016cmd_ent_search\020\244Q\022\026\n\021cmd_ent_auth_ctrl\020" +
	      "\245Q\022\031\n\024cmd_usr_cancel_apply\020\246Q\022\022\n\rcmd_ch" +
	      "ange_pw\020\247Q\022\027\n\022cmd_user_login_out\020\250Q\022\031\n\024" +
	      "cmd_master_login_out\020\251Q\022\023\n\016cmd_sns_crea" +
	      "te\020\204R\022\025\n\020cmd_sns_info_get\020\205R\022\034\n\027cmd_sns" +
	      "_make_someone_in\020\206R\022\035\n\030cmd_sns_make_some" +
	      "one_out\020\207R\022\023\n\016cmd_sns_banned\020\210R\022\026\n\021cmd_" +
	      "account_check\020\350R\022\037\n\032cmd_exp_account_rei" +
	      "dentify\020\351R\022\030\n\023cmd_account_control\020\352R\022\024\n\016" +
	      "cmd_create_poi\020\241\234\001\022\027\n\021cmd_update_mycord" +
	      "\020\242\234\001\022\026\n\020cmd_set_ent_cord\020\243\234\001\022\031\n\023cmd_set_" +
	      "device_cord\020\244\234\001\022\031\n\023cmd_get_nearby_user\020\245" +
	      "\234\001\022\033\n\025cmd_get_nearby_master\020\246\234\001\022\030\n\022cmd_g" +
	      "et_nearby_ent\020\247\234\001\022\030\n\022cmd_get_nearby_dev\020" +
	      "\250\234\001\022\026\n\020cmd_get_distance\020\251\234\001\022\022\n\014cmd_get_c" +
	      "ord\020\252\234\001\022\035\n\027cmd_get_adcode_and_area\020\253\234\001\022\027" +
	      "\n\021cmd_report_create\020\261\352\001\022\032\n\024cmd_report_op" +
	      "eration\020\262\352\001\022\030\n\022cmd_report_getinfo\020\263\352\001\022\033" +
	      "\n\025cmd_report_get_master\020\264\352\001\022\024\n\016cmd_repor" +
	      "t_pay\020\265\352\001\022\027\n\021cmd_report_rework\020\266\352\001\022\027\n\021c" +
	      "md_report_finish\020\267\352\001\022\027\n\021cmd_report_canc" +
	      "el\020\270\352\001\022\031\n\023cmd_report_pay_done\020\271\352\001\022\024\n\016cmd" +
	      "_report_rob\020\225\353\001\022\025\n\017cmd_rob_success\020\226\353\001\022\033" +
	      "\n\025cmd_report_mst_pickup\020\227\353\001\022\032\n\024cmd_rob_u" +
	      "nresolvable\020\230\353\001\022\026\n\020cmd_report_valid\020\231\353\001\022" +
	      "\'\n!cmd_set_master_maintenance_result\020\232\353\001" +
	      "\022\'\n!cmd_get_master_maintenance_result\020\233\353" +
	      "\001\022\027\n\021cmd_report_update\020\234\353\001\022 \n\032cmd_send_v" +
	      "erification_code\020\235\353\001\022\"\n\034cmd_verify_verif" +
	      "ication_code\020\236\353\001\022\032\n\024cmd_push_info_inform" +
	      "\020\301\270\002\022\034\n\026cmd_push_info_dispatch\020\302\270\002\022\035\n\027cm" +
	      "d_push_info_heartbeat\020\303\270\002\022\032\n\024cmd_dispatc" +
	      "h_sns_msg\020\321\206\003\022\032\n\024cmd_dispatch_ent_msg\020\322\206\003" +
	      "\022\022\n\014cmd_pull_msg\020\341\324\003\022\030\n\022cmd_pay_accounti" +
	      "ng\020\270\266\005\022\036\n\030cmd_bb_recharge_personal\020\311\362\004\022\034" +
	      "\n\026cmd_bb_recharge_ent_sp\020\312\362\004\022\024\n\016cmd_bb_p" +
	      "resent\020\313\362\004\022\024\n\016cmd_bb_receipt\020\314\362\004\022\026\n\020cmd_" +
	      "bb_pay_goods\020\315\362\004\022\031\n\023cmd_bb_pay_maintain\020" +
	      "\316\362\004\022\025\n\017cmd_bb_withhold\020\317\362\004\022\023\n\rcmd_bb_refu" +
	      "nd\020\320\362\004\022\025\n\017cmd_bb_unfrozen\020\321\362\004\022 \n\032cmd_cash" +
	      "_recharge_personal\020\255\363\004\022\036\n\030cmd_cash_recha" +
	      "rge_ent_sp\020\256\363\004\022\026\n\020cmd_cash_present\020\257\363\004\022\026" +
	      "\n\020cmd_cash_receipt\020\260\363\004\022\035\n\027cmd_cash_receip" +
	      "t_frozen\020\261\363\004\022\030\n\022cmd_cash_pay_goods\020\262\363\004\022\033" +
	      "\n\025cmd_cash_pay_maintain\020\263\363\004\022\027\n\021cmd_cash_" +
	      "withhold\020\264\363\004\022\027\n\021cmd_cash_withdraw\020\265\363\004\022\025" +
	      "\n\017cmd_cash_refund\020\266\363\004\022\027\n\021cmd_cash_unfroz" +
	      "en\020\267\363\004\022\026\n\020cmd_get_faccinfo\020\270\363\004\022\032\n\024cmd_c" +
	      "ash_withdraw_op\020\271\363\004\022\026\n\020cmd_user_finance\020" +
	      "\221\364\004\022\025\n\017cmd_ent_finance\020\222\364\004\022\031\n\023cmd_inform" +
	      "_paystart\020\223\364\004\022\027\n\021cmd_inform_payend\020\224\364\004\022\031" +
	      "\n\023cmd_pay_check_paypw\020\225\364\004\022\036\n\030cmd_withdraw" +
	      "_check_paypw\020\226\364\004\022\031\n\023cmd_facc_status_get\020" +
	      "\227\364\004\022\032\n\024cmd_pgw_async_notify\020\201\361\004\022\033\n\025cmd_p" +
	      "gw_recharge_cash\020\202\361\004\022\031\n\023cmd_pgw_recharge" +
	      "_bb\020\203\361\004\022\031\n\023cmd_pgw_pay_by_cash\020\204\361\004\022\027\n\021cm" +
	      "d_pgw_pay_by_bb\020\205\361\004\022\026\n\020cmd_pgw_withdraw\020" +
	      "\206\361\004\022\032\n\024cmd_update_inventory\020\221\277\005\022\025\n\017cmd_i" +
	      "nform_ship\020\222\277\005"
	    };
	    // Callback the library invokes with the built file descriptor; it stores the result, and
	    // returning null means no extension registry has to be filled.
	    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
	      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
	        public com.google.protobuf.ExtensionRegistry assignDescriptors(
	            com.google.protobuf.Descriptors.FileDescriptor root) {
	          descriptor = root;
	          return null;
	        }
	      };
	    // Parses descriptorData into a file descriptor, resolving references against Define's
	    // descriptor as its one dependency, then hands the result to the assigner.
	    com.google.protobuf.Descriptors.FileDescriptor
	      .internalBuildGeneratedFileFrom(descriptorData,
	        new com.google.protobuf.Descriptors.FileDescriptor[] {
	        	Define.getDescriptor(),
	        }, assigner);
	    // Message type 0 of the file is taken as the request head; the indexes here must follow
	    // the message order in descriptorData.
	    internal_static_base_gybs_req_head_descriptor =
	      getDescriptor().getMessageTypes().get(0);
	    // The names map to has, get and set method names by prefix, e.g. "Svcid" to hasSvcid,
	    // getSvcid and setSvcid, and must follow field-number order for reflection to pair each
	    // field with the right methods.
	    internal_static_base_gybs_req_head_fieldAccessorTable = new
	      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
	        internal_static_base_gybs_req_head_descriptor,
	        new java.lang.String[] { "Svcid", "Cmd", "Ver", "Obj", "Seq", "Timestamp", });
	    // Message type 1 of the file is taken as the response head.
	    internal_static_base_gybs_rsp_head_descriptor =
		      getDescriptor().getMessageTypes().get(1);
		    // The names include Ret between Obj and Seq, matching field numbers 1 to 7 of the
		    // response head.
		    internal_static_base_gybs_rsp_head_fieldAccessorTable = new
		      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		        internal_static_base_gybs_rsp_head_descriptor,
		        new java.lang.String[] { "Svcid", "Cmd", "Ver", "Obj", "Ret", "Seq", "Timestamp", });
		    // Message type 2 of the file is taken as the notification head.
		    internal_static_base_gybs_notify_head_descriptor =
		      getDescriptor().getMessageTypes().get(2);
		    // The names follow fields 1 to 7 of the notification head, e.g. "DataType" for
		    // data_type and "ToObj" for to_obj.
		    internal_static_base_gybs_notify_head_fieldAccessorTable = new
		      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
		        internal_static_base_gybs_notify_head_descriptor,
		        new java.lang.String[] { "Svcid", "Ver", "DataType", "Msgidx", "ToObj", "FromObj", "Timestamp", });
	        // The call ensures Define's static initialization has run; its return value is not
	        // used.
	        Define.getDescriptor();
	}

}
