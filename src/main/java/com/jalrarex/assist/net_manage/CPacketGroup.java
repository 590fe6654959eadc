/*
 * Builds the binary request packets the client sends to the server. Each public builder gets a
 * head from enclosureHead, stamped with the current user's uid, version 1, the caller's sequence
 * number and the time in seconds. It then sets the command and service id, builds a protobuf body
 * and passes both to processPrefix, which prepends a 9-byte frame header. The only instance state
 * is the log tag, so one instance can build any number of packets.
 */
package com.jalrarex.assist.net_manage;

import base.Base;
import base.Define;

import com.google.protobuf.GeneratedMessage;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.MessageProtocol;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LogUtil;

import java.util.List;

import message.Message;

import pay.Pay;

import pull.Pull;

import report.Report;

public class CPacketGroup {

	private final String	TAG	= "CPacketGroup";

	/**
	 * 包头处理
	 * @param seq 唯一流水号
	 * @return gybs_req_head头部
	 */
	private Base.gybs_req_head.Builder enclosureHead(int seq) {
		// The sender object is the uid of AccountManager's current user, so a user must be signed
		// in before any packet is built.
		Define.OBJ_GYBS obj = Define.OBJ_GYBS.newBuilder().setId(Integer.valueOf(AccountManager.getInstance().getUser().uid))
				.setType(Define.T_OBJ.O_USER).build();
		Base.gybs_req_head.Builder headBuilder = Base.gybs_req_head.newBuilder().setObj(obj).setVer(1).setSeq(seq)
				.setTimestamp(System.currentTimeMillis() / 1000);
		return headBuilder;
	}

	/**
	 * 处理完整的发送数据
	 * @param head 协议的包头
	 * @param body 编码类
	 * @return 处理完成的数据
	 */
	private byte[] processPrefix(GeneratedMessage head, GeneratedMessage body) {
		// Frame layout: byte 0 is 1, bytes 1-4 hold the head length, bytes 5-8 hold the body
		// length, and then come the head bytes followed by the body bytes. A 20-byte head with a
		// 35-byte body gives 9 + 20 + 35 = 64 bytes.
		byte[] fin = new byte[9];
		byte[] by = null;
		byte[] by_h = head.toByteArray();

		if (body != null) {
			byte[] by_b = body.toByteArray();
			fin[0] = (byte) 1;
			System.arraycopy(ByteUtil.intToBytes(by_h.length), 0, fin, 1, 4);
			System.arraycopy(ByteUtil.intToBytes(by_b.length), 0, fin, 5, 4);
			by = ByteUtil.combineBytes(fin, by_h, by_b);
		} else {
			fin[0] = (byte) 1;
			System.arraycopy(ByteUtil.intToBytes(by_h.length), 0, fin, 1, 4);
			System.arraycopy(ByteUtil.intToBytes(0), 0, fin, 5, 4);
			by = ByteUtil.combineBytes(fin, by_h);
		}
		return by;
	}

	/**
	 * 拉取消息的请求单元
	 * @param type 拉取消息的类型
	 * @return 协议数据
	 */
	private Pull.pull_msg_req_unit createReqs(int type) {
		// msgidx is the value MessageProtocol.getReqsIndex currently holds for this type and is
		// sent as is.
		int msgidx = MessageProtocol.getReqsIndex(type);
		LogUtil.i(TAG, "[createReqs]: type: " + type + ", old msgidx: " + msgidx);
		Pull.pull_msg_req_unit reqs = Pull.pull_msg_req_unit.newBuilder().setType(type).setMsgidx(msgidx).build();
		return reqs;
	}

	/**
	 * 用户登录上报
	 * @param seq 流水号
	 * @return 协议数据
	 */
	public byte[] Combin_Push_info_inform(int seq) {
		LogUtil.i(TAG, "cmd: cmd_push_info_inform");
		Base.gybs_req_head.Builder headBuilder = enclosureHead(seq);
		headBuilder.setCmd(Base.gybs_cmd.cmd_push_info_inform);
		headBuilder.setSvcid(Base.gybs_svc.svc_push);
		Base.gybs_req_head head = headBuilder.build();

		// Every field of this body is a fixed literal; only seq comes from the caller.
		Message.push_info_inform body = Message.push_info_inform.newBuilder().setOs(2).setPushid("10010")
				.setSessionkey("d").build();
		byte[] byData = processPrefix(head, body);
		return byData;
	}


	/**
	 * 拉取消息
	 * @param type  拉取消息的类型, Integer.MAX_VALUE 表示拉取类型 0 和 1
	 * @param seq 流水号
	 * @return 协议数据
	 */
	public byte[] Combin_PullNotify(int type, int seq) {
		LogUtil.i(TAG, "cmd: cmd_pull_msg");
		Base.gybs_req_head.Builder headBuilder = enclosureHead(seq);
		headBuilder.setCmd(Base.gybs_cmd.cmd_pull_msg);
		headBuilder.setSvcid(Base.gybs_svc.svc_pull);
		Base.gybs_req_head head = headBuilder.build();

		Pull.pull_msg_req body;
		// Any other value, negatives included, becomes a single request unit of that type; the
		// sentinel puts units 0 and 1 in that order.
		if (type == Integer.MAX_VALUE) {
			body = Pull.pull_msg_req.newBuilder().addReqs(createReqs(0)).addReqs(createReqs(1)).build();
		} else {
			body = Pull.pull_msg_req.newBuilder().addReqs(createReqs(type)).build();
		}
		byte[] by = processPrefix(head, body);
		return by;
	}

	/**
	 * 心跳包
	 * @param seq 流水号
	 * @return 协议数据
	 */
	public byte[] Combin_HouseKeeping(int seq) {
		byte[] by = null;
		LogUtil.i(TAG, "cmd: cmd_push_info_heartbeat");

		// Any exception is swallowed and the method returns null, so callers must handle a null
		// packet.
		try {
			Base.gybs_req_head.Builder headBuilder = enclosureHead(seq);
			headBuilder.setCmd(Base.gybs_cmd.cmd_push_info_heartbeat);
			headBuilder.setSvcid(Base.gybs_svc.svc_push);
			Base.gybs_req_head head = headBuilder.build();
			by = processPrefix(head, null);
		} catch (Exception e) {
		}
		return by;
	}

	/**
	 * 创建工单
	 * @param seq 流水号
	 * @param devList 维修设备列表
	 * @param date 时间
	 * @param address 工单所在地址
	 * @param str 描述
	 * @return 协议数据
	 */
	public byte[] Combin_CreateOrder(int seq, List<Report.dev_repair_info>devList, int date, String address, String str) {
		LogUtil.i(TAG, "cmd: cmd_report_create");
		Base.gybs_req_head.Builder build = enclosureHead(seq);
		build.setCmd(Base.gybs_cmd.cmd_report_create);
		build.setSvcid(Base.gybs_svc.svc_report);
		Base.gybs_req_head headBuilder = build.build();
		Report.report_create_req.Builder body = Report.report_create_req.newBuilder();
		// An exception here, such as a null devList or a null string passed to a protobuf setter,
		// is only printed; the packet is still built with whatever fields were set before it.
		try {
			for (Report.dev_repair_info mDev : devList){
				body.addRepairList(mDev);
			}
			body.setAppointment(date).setAddress(address).setServiceRequirements(str);
		}catch (Exception e){
			e.printStackTrace();
		}

		Report.report_create_req body_ = body.build();
		byte[] by = processPrefix(headBuilder, body_);
		return by;
	}

	/** 处理工单
	 * @param seq 流水号
	 * @param serviceId 维修工单的id
	 * @param op 操作类型
	 * @param comment 操作参数
	 * @return 协议数据
	 */
	public byte[] Combin_OrderOperate(int seq, String serviceId, Report.report_operation op, String comment ) {
		LogUtil.i(TAG, "cmd: cmd_report_operation");
		Base.gybs_req_head.Builder headBuilder = enclosureHead(seq);
		headBuilder.setCmd(Base.gybs_cmd.cmd_report_operation);
		headBuilder.setSvcid(Base.gybs_svc.svc_report);
		Base.gybs_req_head head = headBuilder.build();
		// serviceId must parse as a decimal long (for example, "1024" becomes 1024L); otherwise
		// NumberFormatException leaves this method.
		Report.report_operation_req body = Report.report_operation_req.newBuilder().setOp(op)
				.setRptid(Long.parseLong(serviceId)).setParam(comment).build();

		byte[] by = processPrefix(head, body);
		return by;
	}

	/**
	 * 返回商户订单号
	 * @param seq 序列号
	 * @param comd 命令
	 * @param tradeType 支付渠道
	 * @param itemList 支付列表
	 * @param from_obj 付款方
	 * @param to_obj 收款方
	 * @param orderId 关联的订单id
	 * @param pass 在线支付时为描述, 现金支付时为支付密码
	 * @return 协议数据, 支付列表为空时返回null
	 */
	public byte[] Combin_getOutTradeNo(int seq, Base.gybs_cmd comd, Pay.t_trade_channel tradeType, Pay.pay_unit[] itemList,Define.OBJ_GYBS from_obj,
									   Define.OBJ_GYBS to_obj, String orderId, String pass) {
		LogUtil.i(TAG, "cmd: " + comd.toString());
		Base.gybs_req_head.Builder headBuilder = enclosureHead(seq);
		headBuilder.setCmd(comd);
		headBuilder.setSvcid(Base.gybs_svc.svc_pay);
		Base.gybs_req_head head = headBuilder.build();
		Pay.pgw_pay_req.Builder body_ = Pay.pgw_pay_req.newBuilder().setPayChnl(tradeType).setFromObj(from_obj).setToObj(to_obj)
				.setRelateId(orderId);
		for(Pay.pay_unit mPay : itemList){
			body_.addItems(mPay);
		}
		if (body_.getItemsCount() == 0) {
			return null;
		}
		// The channel decides where pass goes: alipay, union credit and wechat put it in desc,
		// cash puts it in passwd, and any other channel drops it.
		if (tradeType == Pay.t_trade_channel.trade_chnl_alipay || tradeType == Pay.t_trade_channel.trade_chnl_union_credit_pay || tradeType == Pay.t_trade_channel.trade_chnl_wechat) {
			body_.setDesc(pass);
		} else if (tradeType == Pay.t_trade_channel.trade_chnl_cash) {
			body_.setPasswd(pass);
		}
		byte[] by = processPrefix(head, body_.build());
		return by;
	}

	/**
	 * 充值
	 * @param seq 序列号
	 * @param comd 命令
	 * @param tradeType 支付渠道
	 * @param to_obj 收款方
	 * @param amount 金额
	 * @param assetType 资产类型
	 * @return 协议数据
	 */
	public byte[] Combin_getChargeTradeNo(int seq, Base.gybs_cmd comd, Pay.t_trade_channel tradeType, Define.OBJ_GYBS to_obj, int amount,
										  Pay.t_asset_type assetType) {
		LogUtil.i(TAG, "cmd: " + comd.toString());
		Base.gybs_req_head.Builder headBuilder = enclosureHead(seq);
		headBuilder.setCmd(comd);
		headBuilder.setSvcid(Base.gybs_svc.svc_pay);
		Base.gybs_req_head head = headBuilder.build();
		// Unlike the pay request, nothing here is checked; amount and asset type are sent as
		// given.
		Pay.pgw_recharge_req.Builder body_ = Pay.pgw_recharge_req.newBuilder().setPayChnl(tradeType).setToObj(to_obj)
				.setAmount(amount).setType(assetType);
		byte[] by = processPrefix(head, body_.build());
		return by;
	}

	/**
	 * 技工维修结果设置
	 * @param seq 序列号
	 * @param id 设备id
	 * @param rptId 工单id
	 * @param pic 图片地址
	 * @param s 维修结果
	 * @return 协议数据
	 */
	public byte[] Combin_set_master_maintenance_result(int seq, int id, int rptId, String pic, String s) {

		Base.gybs_req_head.Builder headBuilder = enclosureHead(seq);
		headBuilder.setCmd(Base.gybs_cmd.cmd_set_master_maintenance_result);
		headBuilder.setSvcid(Base.gybs_svc.svc_report);
		Base.gybs_req_head head = headBuilder.build();
		Report.set_master_maintenance_result_req body_ = Report.set_master_maintenance_result_req.newBuilder().setDevid(id)
				.setRptid(rptId).setPicUrl(pic).setResult(s).build();

		byte[] by = processPrefix(head, body_);
		return by;
	}

	/**
	 * Same head as the set call, but the body carries only the device and report ids; no log line
	 * is written.
	 */
	public byte[] Combin_get_master_maintenance_result(int seq, int id, int rptId) {
		Base.gybs_req_head.Builder headBuilder = enclosureHead(seq);
		headBuilder.setCmd(Base.gybs_cmd.cmd_get_master_maintenance_result);
		headBuilder.setSvcid(Base.gybs_svc.svc_report);
		Base.gybs_req_head head = headBuilder.build();
		Report.get_master_maintenance_result_req body_ = Report.get_master_maintenance_result_req.newBuilder().setDevid(id)
				.setRptid(rptId).build();

		byte[] by = processPrefix(head, body_);
		return by;
	}

	public byte[] anonymity_Evaluation(int seq, Long rptid, String entid) {
		LogUtil.i(TAG, "cmd:cmd_report_operation ");
		Base.gybs_req_head.Builder headBuilder = enclosureHead(seq);
		headBuilder.setCmd(Base.gybs_cmd.cmd_report_operation);
		headBuilder.setSvcid(Base.gybs_svc.svc_report);
		Base.gybs_req_head head = headBuilder.build();
		// The operation is always report_op_appraise, and entid travels in the param field.
		Report.report_operation_req body = Report.report_operation_req.newBuilder().setOp((Report.report_operation.report_op_appraise)).setRptid(rptid)
				.setParam(entid).build();
		byte[] by = processPrefix(head, body);
		return by;
	}

}
