/*
 * Turns a pulled message batch into app state. parseNotifyMsg saves each stream's read indexes,
 * then routes order, report and enterprise-control messages to their handlers. The order and
 * control handlers fill the shared assistMessageInfos list, hand it to MainApp under key 1, and
 * clear it. Around that they ring or vibrate through messagePrompt and broadcast action "2001".
 * Other branches update the stored account and broadcast actions of their own. getInstance
 * supplies the single instance, and init must run before any parsing, because it creates the list
 * the handlers add to.
 */
package com.jalrarex.assist.base;

import android.content.Context;
import android.content.Intent;

import com.jalrarex.assist.R;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.message.AssistMessageInfo;
import com.jalrarex.assist.order.BCDispatch;
import com.jalrarex.assist.order.BCTask;
import com.jalrarex.common.AppUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.LogUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import message.Message;

import org.json.JSONObject;

import pull.Pull;

import report.Report;

public class ProcessNotify {
    public static final String TAG = "ProcessNotify";

    // 单例
    private static ProcessNotify ourInstance = null;

    // 当前消息列表
    private LinkedList<AssistMessageInfo> assistMessageInfos = null;

    // 消息列表
    private static List<Message.ent_auth_ctrl_msg> msgList = new ArrayList<Message.ent_auth_ctrl_msg>();
    /**
     * Both static lists are scratch buffers that are cleared and refilled for each batch.
     */
    private static List<Message.T_ENT_MSG> entMsgs = new ArrayList<Message.T_ENT_MSG>();
    //是否加入小组为标识
    private boolean groupNotify = false;

    /**
     * Used only as the context for the HTTP response handler in updateEntId.
     */
    private Context m_ctx;
    /**
     * Copied into each message entry's eid; the local variable of the same name in updateEntId
     * does not change it.
     */
    private int eid=0;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ProcessNotify getInstance() {
        if(ourInstance == null) {
            ourInstance = new ProcessNotify();
        }
        return ourInstance;
    }

    private ProcessNotify() {

    }

    /**
     * Calling this again replaces the pending list, but the handlers empty it after each batch
     * anyway.
     */
    public void init(Context ctx) {
        m_ctx = ctx;

        assistMessageInfos = new LinkedList<AssistMessageInfo>();
    }

    public void parseNotifyMsg(Pull.pull_msg_rsp body) {
        LogUtil.i(TAG, "[parseNotifyMsg] body: \n" + body.toString());
        int orderCont = body.getEntMsgCount();
        // Stream 1 counts report, social and control messages together, so 2 + 0 + 3 gives 5.
        int userCont = body.getSnsMsgCount()+body.getRptMsgCount()+body.getEacMsgCount();

        // A stream's index is saved only when the body carries both of its max indexes.
        if (body.hasMaxidxOf0() && body.hasUsrMaxidxOf0()) {
            MessageProtocol.saveReqsIndex(0, orderCont, body.getMaxidxOf0(), body.getUsrMaxidxOf0());
        }

        if (body.hasMaxidxOf1() && body.hasUsrMaxidxOf1()) {
            MessageProtocol.saveReqsIndex(1, userCont, body.getMaxidxOf1(), body.getUsrMaxidxOf1());
        }

        // Order messages are acted on only when the user's eid_type is 0 and the enterprise auth
        // is 1 or 2; otherwise they are skipped, though the index saved above still counts them.
        if(AccountManager.getInstance().getUser().eid_type==0){
            int auth=AccountManager.getInstance().getEntInfo().auth;
            if(body.getEntMsgCount()>0&&(auth==1||auth==2)){
                // auth 为 1 或 2 时处理订单消息
                entMsgs.clear();
                // Walks in the body's order (oldest first), so that MainApp, which puts each
                // message first, lists the newest first, and the last notification is the newest.
                for (int i = 0; i < body.getEntMsgCount(); i++) {
                    Message.T_ENT_MSG entMsg = body.getEntMsg(i);
                    entMsgs.add(entMsg);
                }
                procesNotifjOrder(entMsgs);

            }}


        //处理报单消息
        for(int i = body.getRptMsgCount()-1; i >= 0; i--) {
            // Report messages are handled from last to first, and each one only triggers an order
            // list refresh.
            Report.report_notify_msg rpt = body.getRptMsg(i);
            handleNotifyMsg(rpt);
        }
        for(int i = body.getSnsMsgCount()-1; i >= 0; i--) {
            //关注消息暂不处理
            body.getSnsMsg(i);

        }

        // msgList is filled in reverse, and handleEacMsg adds entries with addFirst, so the body
        // order is restored. For a, b, c the list becomes c, b, a, then addFirst yields a, b, c.
        if(body.getEacMsgCount()>0) {
            msgList.clear();
            for (int i = body.getEacMsgCount() - 1; i >= 0; i--) {
                // 处理企业通知
                Message.ent_auth_ctrl_msg msg=body.getEacMsg(i);
                msgList.add(msg);
            }
            handleEacMsg(msgList);
        }

    }

    /**
     *@说明 处理单个报单消息
     */
    public void handleNotifyMsg(Report.report_notify_msg notify) {
        // The status-update, taken and canceled operations all refresh the order list for the
        // report's id; other operations are ignored.
        switch(notify.getOp()) {
            case notify_status_update:
                // 单个报单更新
                BCDispatch.getInstance().dispatchSingle(BCTask.OrderListRefresh, notify.getReport().getRptid());
                break;

            case notify_master_obtain_task: // 接单
            case notify_master_canceled: // 取消
                // 更新订单
                BCDispatch.getInstance().dispatchSingle(BCTask.OrderListRefresh, notify.getReport().getRptid());
                break;

            default:
                break;
        }
    }

    /**
     * 处理订单消息
     * @param entMsgList
     */
    private void procesNotifjOrder(List<Message.T_ENT_MSG> entMsgList )
    {
        String title="";
        Long time=0L;
        int orderId = 0;
        String body="";
        boolean isMessage=false;
        int code=0;
        // title and isMessage carry over between iterations. The publish step below runs whenever
        // any message of this batch was added.
        for(Message.T_ENT_MSG msg:entMsgList){
            // The message type picks the title and the code that NotifyService switches on; types
            // outside these four add nothing.
            switch(msg.getMsgtype()){

                case report_canceled:
                    title="取消订单";
                    code=Constant.ORDER_MESSAGE_INVALID;
                    isMessage=true;
                    break;

                case report_confirm_part:
                    title="同意报价";
                    code=Constant.ORDER_MESSAGE_REPORT;
                    isMessage=true;
                    break;


                case report_wait_pay:
                    title="去支付";
                    code=Constant.ORDER_MESSAGE_CONFIRM;
                    isMessage=true;
                    break;

                case report_pay_finished:
                    title="订单完成";
                    code=Constant.ORDER_MESSAGE_PAY;
                    isMessage=true;
                    break;

                default:
                    isMessage=false;
                    break;

            }

            // Id, time and body are read for every message, including the types that are skipped.
            orderId = msg.getRelateId1();
             time = msg.getTimestamp();
            body=msg.getTitle();
            if(isMessage) {
                AssistMessageInfo messageInfo = new AssistMessageInfo();
                messageInfo.auth = 0;
                messageInfo.title = title;
                messageInfo.body = body;
                messageInfo.uid = 0;
                messageInfo.orderid = orderId;
                messageInfo.eid = eid;
                messageInfo.time= time;
                messageInfo.type = "2";
                messageInfo.op=msg.getMsgtype().toString();
                // Entries are appended, so they keep the batch order; one NotifyService start
                // follows for each entry.
                assistMessageInfos.add(messageInfo);
                // NotifyService shows the order's notification; a tap opens the order.
                MainApp.getInstance().startService(new Intent(MainApp.getInstance(), NotifyService.class)
                        .putExtra("order_message", code).putExtra("orderId", orderId));
            }

        }

        // A batch with no order message of the four types causes no sound, no list update and no
        // broadcast.
        if(!assistMessageInfos.isEmpty()) {
            messagePrompt();
            MainApp.getInstance().addMessageList(1, assistMessageInfos);
            // The list is reused for the next batch, so it is emptied right after its entries go
            // to MainApp.
            assistMessageInfos.clear();
            MainApp.getInstance().setNewMessage(true);
            Intent intent = new Intent("2001");
            MainApp.getInstance().sendBroadcast(intent);
       }

    }

    /**
     * 处理小组消息
     * @param msg
     */
    private void handleEacMsg(List<Message.ent_auth_ctrl_msg> msg)
    {
        // Handles enterprise-control messages in list order; only the join-request and
        // authority-change messages produce visible entries.
        AssistMessageInfo gmInfo;
        for(Message.ent_auth_ctrl_msg data:msg){
            switch(data.getOp()) {
                case cmd_joinent_push_to_manager:
                     gmInfo = new AssistMessageInfo();
                    groupNotify=false;
                    gmInfo.auth = 0;
                    String titleStr = MainApp.getInstance().getResources().getString(R.string.message_proposer);
                    gmInfo.title=titleStr;
                    gmInfo.body=data.getTitle();
                    gmInfo.uid=data.getJoinToManager().getUid();
                    gmInfo.eid=eid;
                    gmInfo.time= data.getTimestamp();
                    gmInfo.type = "3";
                    gmInfo.op=data.getOp().toString();
                    // addFirst reverses the reversed msgList, so the entries end up in the body's
                    // order.
                    assistMessageInfos.addFirst(gmInfo);
                    break;
                case cmd_joinent_push_to_user:

                    UserData user = AccountManager.getInstance().getUser();
                    // A permit fetches the new enterprise id asynchronously. A refusal resets the
                    // user to their own uid as eid and broadcasts "2005".
                    Message.I_JOINENT_PUSH_TO_USER.rsp_to_joinent_type type=data.getJoinToUser().getType();
                    if(Message.I_JOINENT_PUSH_TO_USER.rsp_to_joinent_type.type_permit==type){
                        updateEntId();
                    }else if(Message.I_JOINENT_PUSH_TO_USER.rsp_to_joinent_type.type_refuse==type){
                        // 申请被拒绝
                        user.applyeid="";
                        user.eid = user.uid;
                        Intent intent = new Intent("2005");
                        MainApp.getInstance().sendBroadcast(intent);
                    }
                    // The user is saved in both branches, before updateEntId's reply arrives and
                    // saves it again.
                    AccountManager.getInstance().saveUserInfo(user);
                    break;
                case cmd_kick_or_exit_ent_to_user:
                    notification();
                    break;
                case cmd_update_group_list_info_notify:
                    try {
                        updateGroupData();
                    }catch (Exception e) {
                        LogUtil.d(TAG,e.toString());
                    }
                    break;
                case cmd_auth_ctrl_to_user_or_manager:

                    gmInfo = new AssistMessageInfo();
                    gmInfo.auth = 1;
                    String min = MainApp.getInstance().getResources().getString(R.string.message_status);
                    gmInfo.title=min;
                    gmInfo.body=data.getTitle();
                    try {
                        updateGroupData();
                    }catch (Exception e) {
                        LogUtil.d(TAG,e.toString());
                    }
                    // The uid comes from the join-to-manager part of the message, as in the join
                    // case above.
                    gmInfo.uid=data.getJoinToManager().getUid();
                    gmInfo.eid=eid;
                    gmInfo.time= data.getTimestamp();
                    gmInfo.type = "3";
                    gmInfo.op=data.getOp().toString();
                    assistMessageInfos.addFirst(gmInfo);
                    break;
                case cmd_kick_or_exit_ent_to_manager:
                    try {
                        updateGroupData();
                    }catch (Exception e) {
                        LogUtil.d(TAG,e.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        // Unlike the order handler, this publishes without checking the list, so every control
        // batch prompts, marks new messages and broadcasts "2001", even when no entry was added.
        messagePrompt();
        MainApp.getInstance().addMessageList(1, assistMessageInfos);
        assistMessageInfos.clear();
        MainApp.getInstance().setNewMessage(true);
        Intent intent = new Intent("2001");
        MainApp.getInstance().sendBroadcast(intent);
    }


    /**
     * //响铃 震动规则
     */
    private void messagePrompt(){
        // If the last prompt stored 100, a value of 105 stays silent, while 110 prompts and stores
        // 110.
        Long tsLong=0L;
        String ts= DateUtil.getCurrentDate1();
        tsLong = Long.parseLong(ts);
        // Sound and vibration fire at most once until the numeric value from
        // DateUtil.getCurrentDate1() has advanced by 10 since the last prompt. Both settings
        // default to "true" when unset, as MessageSetting shows them.
        if((tsLong-MainApp.getInstance().getCurrentDate())>=10){
            MainApp.getInstance().setCurrentDate(tsLong);
            boolean voice= Boolean.parseBoolean(AppUtil.getString(MainApp.getInstance(),"message_voice","true"));
            boolean shock=Boolean.parseBoolean(AppUtil.getString(MainApp.getInstance(),"message_shock","true"));
            if(shock)
                 AppUtil.vibrate(MainApp.getInstance());
            if(voice)
                 AppUtil.startAlarm(MainApp.getInstance());
        }
    }

    /**
     * 被踢出小组的通知
     */
    private void notification() {
        // Leaving the group: the user becomes type 1 with their own uid as eid, and the pending
        // application is cleared.
        UserData user = AccountManager.getInstance().getUser();
        user.applyeid="";
        user.eid_type = 1;
        user.eid = user.uid;
        AccountManager.getInstance().saveUserInfo(user);

        // Saving null clears the stored enterprise info.
        AccountManager.getInstance().saveEntInfo(null);
        try
        {
            // Refreshes the group screen directly; any exception, such as the fragment not
            // existing, is ignored.
            MainApp.getInstance().getGroupFragment().onResume();
        }catch (Exception e){

        }
        Intent intent = new Intent("2003");
        MainApp.getInstance().sendBroadcast(intent);

    }

    /**
     * 申请人被同意加入小组
     */
    public void updateEntId(){
        // Type 5001 sends a GET through RequestClient, which also adds the common parameters.
        RequestParams params = new RequestParams();
        RequestClient.request(5001, C.php.get_ent_id, params, new AsyncHttpResponseHandler_Coustom(m_ctx) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtil.i(TAG, "[content]:" + content);
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    // Only a reply with ret 1 changes the account. Other replies, JSON errors and
                    // network failures leave it as it is, without logging.
                    if (jsonObj.getInt("ret") == 1) {
                        JSONObject object2 = jsonObj.getJSONObject("data");
                        // This local shadows the field eid, so only the stored user gets the new
                        // value.
                        int eid = object2.getInt("eid");
                        int eid_type = object2.getInt("eid_type");
                        UserData user = AccountManager.getInstance().getUser();
                        user.eid_type = eid_type;
                        user.eid = eid;
                        AccountManager.getInstance().saveUserInfo(user);
                        Intent intent = new Intent("2002");
                        MainApp.getInstance().sendBroadcast(intent);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    /**
     * 更新小组信息
     */
    private void updateGroupData() {
        // Sends the same "2002" action that a successful updateEntId sends.
        Intent intent = new Intent("2002");
        MainApp.getInstance().sendBroadcast(intent);
    }
}
