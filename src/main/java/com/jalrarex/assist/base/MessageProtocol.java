/*
 * Builds protobuf requests for the server and frames them as bytes. Each sender takes a common
 * header from enclosureHead (current user id, version 1, the next sequence number, time in
 * seconds), sets its command and service, builds a body, and passes both to processPrefix.
 * processPrefix writes a 9-byte prefix holding the two lengths, followed by the head and body
 * bytes. Pull requests read a per-type message index kept in the msgidx preferences. saveReqsIndex
 * advances that index after messages arrive, and initReqsIndex resets it.
 */
package com.jalrarex.assist.base;

import android.app.Activity;
import android.content.SharedPreferences;

import base.Base;
import base.Define;

import com.google.protobuf.GeneratedMessage;
import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.SocketCallback;

import java.util.List;

import message.Message;

import pay.Pay;

import pull.Pull;

import report.Report;

public class MessageProtocol {
    public static final String TAG = "MessageProtocol";

    /**
     * Shared across all requests. Each header takes the current value and then increments it, so
     * the first request in a process gets 0.
     */
    public static int nSeq = 0;
    public static boolean haveSendPullInfo = false;

    /**
     * Parses the current uid with Integer.valueOf, which throws NumberFormatException if the uid
     * is not numeric. The command and service are left for the caller to set.
     */
    private static Base.gybs_req_head.Builder enclosureHead() {
        // object
        Define.OBJ_GYBS obj = Define.OBJ_GYBS.newBuilder()
                .setId(Integer.valueOf(AccountManager.getInstance().getUser().uid))
                .setType(Define.T_OBJ.O_USER)
                .build();

        Base.gybs_req_head.Builder builder = Base.gybs_req_head.newBuilder()
                .setObj(obj)
                .setVer(1)
                .setSeq(nSeq++)
                .setTimestamp(System.currentTimeMillis() / 1000);

        return builder;
    }

    public static void sendBase() {
        LogUtil.i(TAG, "cmd: cmd_push_info_inform");

        Base.gybs_req_head.Builder builder = enclosureHead();
        // Sends a push info inform request to the push service with fixed os, push id and session
        // key values.
        builder.setCmd(Base.gybs_cmd.cmd_push_info_inform)
                .setSvcid(Base.gybs_svc.svc_push);
        Base.gybs_req_head head = builder.build();
        /*构造包体*/
        Message.push_info_inform body = Message.push_info_inform.newBuilder()
                .setOs(2)
                .setPushid("10010")
                .setSessionkey("d")
                .build();
        // 拼接消息体
        MessageProtocol.processPrefix(head, body);
    }

    private static void sendPullNotify(int type) {
        LogUtil.i(TAG, "cmd: cmd_pull_msg");

        Base.gybs_req_head.Builder builder = enclosureHead();
        builder.setCmd(Base.gybs_cmd.cmd_pull_msg)
                .setSvcid(Base.gybs_svc.svc_pull);
        Base.gybs_req_head head = builder.build();
        /*构造包体*/
        Pull.pull_msg_req body = null;
        // Integer.MAX_VALUE stands for both types, giving one request with a unit for type 0 and a
        // unit for type 1. Any other value gives a single unit for that type.
        if (type == Integer.MAX_VALUE) {
            body = Pull.pull_msg_req.newBuilder().addReqs(createReqs(0))
                    .addReqs(createReqs(1))
                    .build();
        } else {
            body = Pull.pull_msg_req.newBuilder().addReqs(createReqs(type))
                    .build();
        }
        // 拼接消息体
        MessageProtocol.processPrefix(head, body);
    }

    private static Pull.pull_msg_req_unit createReqs(int type) {
        // The index comes from preferences and is 0 when none has been saved for this type.
        int msgidx = getReqsIndex(type);
        LogUtil.d(TAG, "[createReqs]: type: " + type + ", old msgidx: " + msgidx);

        Pull.pull_msg_req_unit reqs = Pull.pull_msg_req_unit.newBuilder().setType(type)
                .setMsgidx(msgidx)//告诉服务器，第一次要从哪些开始给我
                .build();
        return reqs;
    }

    /**
     * Advances the stored pull index for a type after count messages arrive, without going past
     * serverIndex + 1.
     */
    public static void saveReqsIndex(int type, int count, int serverIndex, int userIndex) {
        SharedPreferences preferences = MainApp.getInstance().getSharedPreferences("msgidx",  Activity.MODE_PRIVATE);
        String key;
        // Type 0 uses the key notify_type_other and every other type shares notify_type_rpt. The
        // same mapping is used in getReqsIndex.
        if (type == 0 ) {
            key = "notify_type_other";
        } else {
            key = "notify_type_rpt";
        }
        // A stored 0 means no index has been saved yet. For example, with userIndex 10, count 3
        // and serverIndex 20, the first save stores 14.
        int msgidx = preferences.getInt(key, 0);
        LogUtil.i(TAG, "[saveReqsIndex]: ***" + count +"*** new msg , type : " + type + ", old msgidx: " + msgidx
                + ", serverIndex: " + serverIndex + ", userIndex: " + userIndex);
        if (msgidx == 0) { // 尚未保存过索引时，从userIndex开始计算
            msgidx = userIndex + count + 1;
        } else {
            msgidx += count;
        }
        // For example, with 14 stored, count 10 and serverIndex 20, the sum 24 is capped to 21.
        if (msgidx > serverIndex + 1) {//如果客户端的msgidx大于服务端的新消息，则存放服务端的新消息
            msgidx = serverIndex + 1;
        }
        LogUtil.i(TAG, "[saveReqsIndex]: save index:" + msgidx);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, msgidx);
        // commit writes synchronously, so the next getReqsIndex call sees the new value.
        editor.commit();
    }

    public static int getReqsIndex(int type) {
        SharedPreferences preferences = MainApp.getInstance().getSharedPreferences("msgidx",  Activity.MODE_PRIVATE);;
        String key;
        if (type == 0 ) {
            key = "notify_type_other";
        } else {
            key = "notify_type_rpt";
        }
        int msgidx = preferences.getInt(key, 0);
        return msgidx;
    }

    public static void initReqsIndex() {
        LogUtil.i(TAG, "initReqsIndex");
        SharedPreferences preferences = MainApp.getInstance().getSharedPreferences("msgidx",  Activity.MODE_PRIVATE);;
        SharedPreferences.Editor editor = preferences.edit();
        // Clears both keys. Later pulls then start from index 0, and the next save takes the
        // userIndex branch.
        editor.clear();
        editor.commit();

    }

    /*下单*/
    private static void createOrder(List<Report.dev_repair_info> devs, int time, String addr, String serviceRequirements, final SocketCallback cb) {
        LogUtil.i(TAG, "cmd: cmd_report_create");

        Base.gybs_req_head.Builder build = enclosureHead();
        build.setCmd(Base.gybs_cmd.cmd_report_create)
                .setSvcid(Base.gybs_svc.svc_report);

        Base.gybs_req_head head = build.build();

        Report.report_create_req.Builder builder2 = Report.report_create_req.newBuilder();

        // If devs is null or a setter rejects a null value, the exception is printed and the body
        // is built from whatever fields had been set.
        try {
            for (Report.dev_repair_info info : devs) {
                builder2.addRepairList(info);
            }
            builder2.setAppointment(time).setAddress(addr).setServiceRequirements(serviceRequirements);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Report.report_create_req body = builder2.build();

        // 拼接消息体
        MessageProtocol.processPrefix(head, body);
    }

    //订单操作
    private static void sendOrderOperate(final String id, Report.report_operation op, String data, final SocketCallback cb) {
        LogUtil.i(TAG, "cmd: cmd_report_operation");

        Base.gybs_req_head.Builder builder = enclosureHead();
        builder.setCmd(Base.gybs_cmd.cmd_report_operation)
                .setSvcid(Base.gybs_svc.svc_report);

        Base.gybs_req_head head = builder.build();
        /*构造包体*/
        Report.report_operation_req body = Report.report_operation_req.newBuilder()
                .setOp(op)
                .setRptid(Long.parseLong(id))
                .setParam(data)
                .build();
        // 拼接消息体
        MessageProtocol.processPrefix(head, body);
    }

    //充值和获取订单号
    private static void getOutTradeNo(Base.gybs_cmd cmd, Pay.t_trade_channel t_trade_channel, Pay.pay_unit[] items, Define.OBJ_GYBS from_obj, Define.OBJ_GYBS to_obj, String relative_id, String options, SocketCallback cb) {
        LogUtil.i(TAG, "cmd: " + cmd.toString());

        Base.gybs_req_head.Builder builder = enclosureHead();
        builder.setCmd(cmd)
                .setSvcid(Base.gybs_svc.svc_pay);

        Base.gybs_req_head head = builder.build();
        /*构造包体*/
        Pay.pgw_pay_req.Builder bodyBuilder = Pay.pgw_pay_req.newBuilder()
                .setPayChnl(t_trade_channel)//支付渠道
                .setFromObj(from_obj)
                .setToObj(to_obj)
                .setRelateId(relative_id);

        for (Pay.pay_unit ii : items) {
            bodyBuilder.addItems(ii);
        }

        // With no items, the callback gets failure code -1 and no request is built.
        if (bodyBuilder.getItemsCount() == 0) {
            cb.sendFailureMessage(-1);
            return;
        }


        // The meaning of options depends on the channel. It is the description for Alipay,
        // UnionPay credit and WeChat, the password for cash, and it is ignored for any other
        // channel.
        if (t_trade_channel == Pay.t_trade_channel.trade_chnl_alipay ||
                t_trade_channel == Pay.t_trade_channel.trade_chnl_union_credit_pay ||
                t_trade_channel == Pay.t_trade_channel.trade_chnl_wechat) {
            bodyBuilder.setDesc(options);
        }
        else if (t_trade_channel == Pay.t_trade_channel.trade_chnl_cash) {
            bodyBuilder.setPasswd(options);
        }

        Pay.pgw_pay_req body = bodyBuilder.build();
        // 拼接消息体
        MessageProtocol.processPrefix(head, body);
    }

    private static void getChargeTradeNo(Base.gybs_cmd cmd, Pay.t_trade_channel t_trade_channel, Define.OBJ_GYBS to_obj, int amoung, Pay.t_asset_type type, SocketCallback cb) {
        LogUtil.i(TAG, "cmd: " + cmd.toString());

        Base.gybs_req_head.Builder builder = enclosureHead();
        builder.setCmd(cmd)
                .setSvcid(Base.gybs_svc.svc_pay);

        Base.gybs_req_head head = builder.build();
        /*构造包体*/
        Pay.pgw_recharge_req.Builder bodyBuilder = Pay.pgw_recharge_req.newBuilder()
                .setPayChnl(t_trade_channel)//充值的渠道
                .setToObj(to_obj)
                .setAmount(amoung)
                .setType(type);

        Pay.pgw_recharge_req body = bodyBuilder.build();
        // 拼接消息体
        MessageProtocol.processPrefix(head, body);
    }

    /**
     * Frames a request as prefix, head, then body. Byte 0 is 1, bytes 1 to 4 hold the head length
     * and bytes 5 to 8 hold the body length. For a 20-byte head and a 35-byte body, the prefix
     * carries 20 and 35.
     */
    public static byte[] processPrefix(GeneratedMessage head, GeneratedMessage body) {
        byte[] prefix = new byte[9];
        byte[] headBytes = head.toByteArray();
        byte[] bodyBytes = body.toByteArray();
        prefix[0] = 1;
        System.arraycopy(ByteUtil.intToBytes(headBytes.length), 0, prefix, 1, 4);
        System.arraycopy(ByteUtil.intToBytes(bodyBytes.length), 0, prefix, 5, 4);
        return ByteUtil.combineBytes(prefix, headBytes, bodyBytes);
    }
}
