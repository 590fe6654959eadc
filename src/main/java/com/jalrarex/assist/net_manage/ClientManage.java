/*
 * Keeps one client-wide TCP session to the server. It connects on a background thread, builds
 * request packets with CPacketGroup, sends them through CTcpManage and tracks each request in
 * CTimeModal until its response arrives or it times out. Received frames go to CParseManage, and
 * the parsed responses and notifies are posted to mHandler, so response handling, follow-up pulls
 * and SocketCallback.onSuccess all run on the Handler's thread. Pending requests share one
 * CTimeOut, and OnTimeExpired resends stale requests and takes the client offline after two
 * resends. Going offline fails every pending callback with code 1 and starts a reconnect; coming
 * online arms the heartbeat and sends the push-info request.
 */
package com.jalrarex.assist.net_manage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import base.Base;
import base.Define;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jalrarex.assist.base.ProcessNotify;
import com.jalrarex.common.LogUtil;
import com.jalrarex.common.SocketCallback;

import java.util.List;

import pay.Pay;

import pull.Pull;

import report.Report;

/**
 * The TCP layer, the parser, the shared request timer and the heartbeat manager are all given this
 * one object as their listener, so every network event comes back here.
 */
public class ClientManage implements IConnectListener,IOnTimerExpired,IParseListener,IHeatBeatCall{
	private final String TAG = "ClientManage";
	/**
	 * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	public volatile static ClientManage instance;
	private static Object object = new Object();
	private CTimeModal mTimeModel = null;
	
	private CTcpManage mCTcpManage;
	/**
	 * Online flag: AddMsgList refuses requests while it is false, onReConnect only runs while it
	 * is false, and onConnectStatuListener uses it to ignore repeated online reports.
	 */
	private boolean mCurConnectStatu = false;
	private Context mContext;
	private CParseManage mParseManage;	
	private CPacketGroup mPacket;
	private CHeatBeatManage mHeatBeat;
	private Handler mHandler;
	/**
	 * These codes tell handleMessage whether the Object[]{head, body} payload is a response or a
	 * notify.
	 */
	private final int MSG_RSPPACKET = 1001;
	private final int MSG_NOTIFYPACKET = 1002;
	private int mNotify_type;
	
	/**
	 * The no-argument Handler built in initHandler binds to the calling thread's Looper, so the
	 * first getInstance call must come from a thread that has a Looper, usually the main thread.
	 */
	public ClientManage() {
		super();
		mParseManage = new CParseManage();
		mParseManage.SetListener(this);
		mPacket = new CPacketGroup();
		mTimeModel = new CTimeModal();
		mHeatBeat = new CHeatBeatManage(this);
		initHandler();
	}
	private void initHandler()
	{
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case MSG_RSPPACKET:
						Object[] response = (Object[])msg.obj;
						ParseRspPacket((GeneratedMessage)response[0],
								(byte[])response[1]);
						break;		

					case MSG_NOTIFYPACKET:
						Object[] response1 = (Object[])msg.obj;
						ParseNotifiyPacket((GeneratedMessage)response1[0],
								(byte[])response1[1]);
						break;
					default:
						break;
				}
			}
		};
	}
	/**
	 * This falls back to a detached Message when the handler is gone; the onParse callers only
	 * reach it after checking that mHandler is not null.
	 */
	private Message obtainMessage(int responseMessage,
			Object response)
	{
		Message msg;
		if (mHandler != null)
			msg = mHandler.obtainMessage(responseMessage, response);
		else {
			msg = Message.obtain();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}
	public static ClientManage getInstance() {
		if(instance == null)
		{
			synchronized (object) {
				if(instance == null)
				{
					instance = new ClientManage();
				}
			}
		}
		return instance;
	}

    /**
     * The connect runs on a new thread. On success the online steps are posted to the Handler's
     * thread: register for received data, mark the client online, tell the listener, then send
     * push-info.
     */
    public void init(final IConnectListener listener) {
				mCTcpManage = CTcpManage.getInstance();
                new Thread(){
                    public void run(){
                        if(mCTcpManage.initClient()){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCTcpManage.setCallBack(ClientManage.this);
                                    onConnectStatuListener(true);
                                    listener.onConnectStatuListener(true);
                                    Send_Push_info_inform(null);
                                }
                            });
                        }else{
                            // On failure the socket is stopped and the listener is told on this
                            // background thread, not on the Handler's thread.
                            mCTcpManage.stop();
                            listener.onConnectStatuListener(false);
                        }
                    }
                }.start();
	}
	
    /**
     * This runs the same connect without a listener, and the online steps run on the background
     * thread itself; a failed connect does nothing further.
     */
    public void init(){
        mCTcpManage = CTcpManage.getInstance();
        new Thread(){
            public void run(){
                if(mCTcpManage.initClient()){
                        mCTcpManage.setCallBack(ClientManage.this);
                        onConnectStatuListener(true);
                        Send_Push_info_inform(null);
                 }
             }
        }.start();
    }

	/**
	 * The singleton is cleared first, so a later getInstance builds a fresh client. Setting
	 * mParseManage and mHandler to null makes later received frames and parsed packets fall
	 * through their null checks.
	 */
	public void onExit(){
		instance = null;
		if(mHeatBeat != null)
		{
			mHeatBeat.cancel_timeout();
		}
		mHeatBeat = null;
		if(mParseManage!= null)
			mParseManage  = null;
		if(mCTcpManage != null)
			mCTcpManage.stop();
		if(mTimeModel != null)
			mTimeModel.onExit();
		
		mTimeModel = null;
		
		mHandler = null;
	}

	/**
	 * The receive thread calls this with each whole frame. Parsing runs on that thread, and the
	 * results come back through onParseRspPacket or onParseNotifiyPacket.
	 */
	@Override
	public void onReceviceListener(byte[] paramArrayOfByte) {
		if(mParseManage != null)
		{
			mParseManage.onParseValidData(paramArrayOfByte);
		}		
	}

	@Override
	public void onConnectStatuListener(final boolean paramBoolean) {
		// This runs when the state changes or whenever the new state is offline. For example, a
		// report of true while already online is skipped, but a report of false while already
		// offline runs the offline steps and the reconnect again.
		if(mCurConnectStatu != paramBoolean || !mCurConnectStatu)
		{
			mCurConnectStatu = paramBoolean;
			if(paramBoolean)
			{
				LogUtil.i(TAG, "Client is Online");	
				mHeatBeat.setup_timeout(35000L);
			}
			else
			{
				LogUtil.i(TAG, "Client is Offline");
				if(mCTcpManage != null)
					mCTcpManage.stop();

				// Every pending request is failed with code 1 before the list is cleared, so no
				// callback is left waiting across a reconnect.
				for(int i=0;i<mTimeModel.getMessageSize();i++){
					message_seq msg = mTimeModel.getMessage(i);
					SocketCallback callback = msg.getCallBack();
					if(callback != null)
						callback.sendFailureMessage(1);
				}
				if(mTimeModel != null)
					mTimeModel.onClearMessage();
				mHeatBeat.cancel_timeout();
				onReConnect();
			}
		}		
	}
	/**
	 * Each call makes one reconnect attempt on a new thread. Success repeats the online steps of
	 * init(); a failed attempt is not retried here.
	 */
	public void onReConnect(){
		LogUtil.i(TAG, "start ReConnect");
		if(!mCurConnectStatu)
		{
			mCTcpManage = CTcpManage.getInstance();
			new Thread(){
				public void run(){
					boolean flag;
					if(mCTcpManage != null)
					{	
						flag = mCTcpManage.ReConnet();
						if(flag)
						{
							mCTcpManage.setCallBack(ClientManage.this);
							onConnectStatuListener(true);
							Send_Push_info_inform(null);
						}
					}
				}
			}.start();
		}
	}
	/**
	 * Finds the pending entry whose id equals the response seq, removes it and returns it, or null
	 * if there is none. Once the list is empty, the shared timer is cancelled so it does not fire
	 * with nothing pending.
	 */
	public message_seq onRemoveMsg(int msgid){
		message_seq msg = null;
		if(mTimeModel != null && mTimeModel.getMessageSize() != 0)
		{
			for(int i=0;i<mTimeModel.getMessageSize();i++)
			{
				message_seq item = mTimeModel.getMessage(i);
				if(item != null && item.getMsgID() == msgid){
					msg = mTimeModel.RemoveMessage(i);
				}
			}
			if(mTimeModel.getMessageSize() == 0){
				CTimeOut time = mTimeModel.getTimeOut();
				if(time != null)
					time.cancel_timeout();
			}
		}
		return msg;
	}
	
	/**
	 * Scans the pending requests by age. A request that has waited at least 5000 ms is resent
	 * while its resend count is below 2; after that its callback fails with code 1 and the client
	 * goes offline.
	 */
	@Override
	public void OnTimeExpired(int msgID) {
		if(mTimeModel != null&&mTimeModel.getMessageSize()!=0)
		{
			for(int i=0;i<mTimeModel.getMessageSize();i++){
				message_seq msg = mTimeModel.getMessage(i);
				long curTime = System.currentTimeMillis();
				// Example: a request sent at t=0 and scanned at t=5000 is resent with count 1 and
				// sendTime 5000. At t=10000 it is resent with count 2, and at t=15000 it fails and
				// triggers offline.
				if(msg != null&&(curTime-msg.getSendTime())>=5000L)
				{
					if(msg.GetNumRepeat()<2)
					{
						msg.AddRepeat();
						msg.setSendTime(curTime);
						if(msg.getData() != null&&msg.getData().length>0
								&&mCTcpManage!=null)
						{
							mCTcpManage.sendData(msg.getData());
							// At most one request is resent per expiry.
							break;
						}
					}
					else
					{
						SocketCallback callback = msg.getCallBack();
						if(callback != null)
							callback.sendFailureMessage(1);
						onConnectStatuListener(false);						
					}
				}				
			}
		}
	}
	/**
	 * Tracks a request under its seq for timeout and response matching. While offline, the
	 * callback fails at once with code 1 and nothing is tracked. The first entry into an empty
	 * list creates the shared 5000 ms CTimeOut, which then covers every later entry until
	 * onRemoveMsg empties the list.
	 */
	private void AddMsgList(short seq,SocketCallback callback,
			Base.gybs_cmd cmd,
			byte[] byData){
		if(!mCurConnectStatu){
            if(callback!=null)
                callback.sendFailureMessage(1);
			return;
		}
		message_seq message = new message_seq(seq,callback,cmd);
		message.SetData(byData);
		if(mTimeModel != null){
			if(mTimeModel.getMessageSize()==0){
				CTimeOut time = new CTimeOut();
				time.setCallBackListener(this);
				time.setup_timeout(seq,5000L);
				mTimeModel.setTimeOut(time);
			}
			mTimeModel.AddMessage(message);
		}
	}

    /**
     * Sends the push-info request after each connect; a reply with ret 0 starts the pull in
     * ParseRspPacket. A null packet fails the callback with code 4, and any exception is caught
     * while true is still returned.
     */
    public boolean Send_Push_info_inform(SocketCallback callback){
        try {
            short seq = CPacketSeq.get_seq();
            byte[] byData = mPacket.Combin_Push_info_inform(seq);
            if (byData == null){
                if(callback != null)
                    callback.sendFailureMessage(4);
                return false;
            }
            if(mCTcpManage != null)
            {

                AddMsgList(seq,callback,Base.gybs_cmd.cmd_push_info_inform,
                        byData);
                mCTcpManage.sendData(byData);
            }

        }catch (Exception e){

        }
        return true;

    }

	/**
	 * Requests pending notify messages for a channel type. It is tracked with no callback, so only
	 * ParseRspPacket's cmd_pull_msg branch handles the reply.
	 */
	public boolean Send_PullNotify(int type){
        short seq = CPacketSeq.get_seq();
		byte[] byData = mPacket.Combin_PullNotify(type,seq);
        if (byData == null){
            return false;
        }

			if(mCTcpManage != null)
			{

				AddMsgList(seq,null,Base.gybs_cmd.cmd_pull_msg,
						byData);
				mCTcpManage.sendData(byData);
			}


		return true;
	}

	/**
	 * Returns false and fails the callback with code 1 when the packet cannot be built or there is
	 * no TCP manager. Otherwise the order is tracked and sent, and the callback later gets the raw
	 * response through onSuccess.
	 */
	public boolean Send_CreateOrder(List<Report.dev_repair_info> devs,int time,String addr,String serviceRequirements,SocketCallback callback){
        short seq = CPacketSeq.get_seq();
        byte[] byData = mPacket.Combin_CreateOrder(seq, devs, time, addr, serviceRequirements);
        if (byData == null){
            callback.sendFailureMessage(1);
            return false;
        }else if(mCTcpManage==null&&callback!=null){
            callback.sendFailureMessage(1);
            return false;
        }
        if(mCTcpManage != null)
        {
            AddMsgList(seq,callback,Base.gybs_cmd.cmd_report_create,
                    byData);
            mCTcpManage.sendData(byData);
        }

		return true;
	}
	/**
	 * Follows the same pattern as Send_CreateOrder, except that a null packet returns false
	 * without notifying the callback.
	 */
	public boolean Send_OrderOperate(String id,Report.report_operation op,String data,SocketCallback callback){
		short seq = CPacketSeq.get_seq();
		byte[] byData = mPacket.Combin_OrderOperate(seq, id, op, data);
		if (byData == null){
			return false;
		}else if(mCTcpManage==null&&callback!=null) {
			callback.sendFailureMessage(1);
			return false;
		}

		AddMsgList(seq,callback,Base.gybs_cmd.cmd_report_operation,
				byData);
		mCTcpManage.sendData(byData);
		return true;
	}

    /**
     * The caller's cmd is both encoded into the packet and used as the tracked command, so this
     * one method serves several payment commands.
     */
    public boolean Send_getOutTradeNo(Base.gybs_cmd cmd,Pay.t_trade_channel t_trade_channel,
                              Pay.pay_unit[] items,
                              Define.OBJ_GYBS from_obj,
                              Define.OBJ_GYBS to_obj,
                              String relative_id,String optionsMsg,SocketCallback callback){
        short seq = CPacketSeq.get_seq();
        byte[] byData = mPacket.Combin_getOutTradeNo(seq,cmd,t_trade_channel,items,from_obj,to_obj,
                relative_id,optionsMsg);
        if (byData == null){
            return false;
        }else if(mCTcpManage==null&&callback!=null){
            callback.sendFailureMessage(1);
            return false;
        }

        AddMsgList(seq,callback,cmd,byData);
        mCTcpManage.sendData(byData);

        return true;
    }

    /**
     * The charge counterpart of Send_getOutTradeNo, with the same return and failure rules.
     */
    public boolean Send_getChargeTradeNo(Base.gybs_cmd cmd, Pay.t_trade_channel t_trade_channel, Define.OBJ_GYBS to_obj,
                                  int amount, Pay.t_asset_type type,SocketCallback callback){
        short seq = CPacketSeq.get_seq();
        byte[] byData = mPacket.Combin_getChargeTradeNo(seq,cmd,t_trade_channel,to_obj,amount,type);
        if (byData == null){
            return false;
        }else if(mCTcpManage==null&&callback!=null){
            callback.sendFailureMessage(1);
            return false;
        }

        AddMsgList(seq,callback,cmd,byData);
        mCTcpManage.sendData(byData);

        return true;
        }


	/**
	 * Returns nothing. When the packet cannot be built or there is no TCP manager, the request is
	 * not sent and the callback is never called.
	 */
	public void Send_get_master_maintenance_result(int deviceId,int rptId,SocketCallback callback){
		short seq = CPacketSeq.get_seq();
		byte[] byData = mPacket.Combin_get_master_maintenance_result(seq,deviceId,rptId);
			if(byData != null && mCTcpManage != null)
			{
				AddMsgList(seq,callback,Base.gybs_cmd.cmd_get_master_maintenance_result,
						byData);
				mCTcpManage.sendData(byData);
			}

	}

	/**
	 * Follows the same no-send rule as the get variant above.
	 */
	public void Send_set_master_maintenance_result(int deviceId,int rptId,String picUrl,String content,SocketCallback callback){
		short seq = CPacketSeq.get_seq();
		byte[] byData = mPacket.Combin_set_master_maintenance_result(seq,deviceId,rptId,picUrl,content);
			if(byData != null && mCTcpManage != null)
			{
				AddMsgList(seq,callback,Base.gybs_cmd.cmd_set_master_maintenance_result,
						byData);
				mCTcpManage.sendData(byData);
			}
	}

	/**
	 * Heartbeat send. It is tracked without a callback, so an unanswered heartbeat is resent by
	 * OnTimeExpired and, after two resends, takes the client offline and into reconnect.
	 */
	@Override
	public void onSendBeatData() {
		short seq = CPacketSeq.get_seq();
		byte[] byData = mPacket.Combin_HouseKeeping(seq);
			if(byData != null && mCTcpManage != null)
			{
				AddMsgList(seq,null,Base.gybs_cmd.cmd_push_info_heartbeat,
						byData);
				mCTcpManage.sendData(byData);
			}
	}
	
	
	/**
	 * Runs on the Handler's thread. Command-specific handling comes first. Then the pending entry
	 * with the response seq is removed, and its callback gets onSuccess with the raw head and
	 * body, whatever the ret value and even when body parsing failed.
	 */
	private void ParseRspPacket(GeneratedMessage head,byte[] body){
		int msgid = ((Base.gybs_rsp_head) head).getSeq();		
		try {
			Base.gybs_cmd cmd = ((Base.gybs_rsp_head)head).getCmd();
			switch(cmd)
			{			
			case cmd_push_info_inform:
				Base.gybs_rsp_head hd = (Base.gybs_rsp_head)head;
				int ret = hd.getRet();
                if(ret == 0)
                    Send_PullNotify(0x7FFFFFFF);
				break;
			case cmd_report_create:
				Report.report_create_rsp.parseFrom(body);
				break;
			case cmd_report_operation:		
				Report.report_operation_rsp bd1 = Report.report_operation_rsp.parseFrom(body);
				bd1.getOp();
				break;
			case cmd_pull_msg:
				Pull.pull_msg_rsp bd2 = null;
				try {
					bd2 = Pull.pull_msg_rsp.parseFrom(body);
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
					LogUtil.e(TAG, "parse notify: "+e);
				}
				if(bd2 != null){
                    // ProcessNotify handles the pulled messages before the pull may be repeated.
                    ProcessNotify.getInstance().parseNotifyMsg(bd2);
					int endflag = bd2.getEndflag();
					// An endflag of 0 means more messages remain, so both channels are pulled
					// again from their saved indexes.
					if(endflag == 0){
						Send_PullNotify(0x7FFFFFFF);
					}
				}				
				break;				
			default:
				break;
			}
		} catch (InvalidProtocolBufferException e) {
		}
		
		message_seq msg = onRemoveMsg(msgid);
		if(msg != null&&msg.getCallBack()!=null)
			msg.getCallBack().onSuccess(head,body);
	}

	/**
	 * Called on the parser's thread. It hands head and body to the Handler so that ParseRspPacket
	 * runs on the Handler's thread; after onExit the packet is dropped.
	 */
	@Override
	public void onParseRspPacket(GeneratedMessage head, byte[] body) {
		if(mHandler != null)
		{
			mHandler.sendMessage(obtainMessage(MSG_RSPPACKET, new Object[]{
					head,body}));
		}
	}
	/**
	 * A notify only triggers a pull of its channel: t_sns_msg gives 1, the listed others give 0,
	 * and other types are ignored.
	 */
	private void ParseNotifiyPacket(GeneratedMessage head,byte[] body){
		Base.gybs_notify_head hh = (Base.gybs_notify_head) head;
		switch(hh.getDataType())
		{
		case t_sns_msg:
			mNotify_type = 1;
            Send_PullNotify(1);
			break;
		case t_rpt_msg:
		case t_auth_ctrl_msg:
			mNotify_type = 0;
			Send_PullNotify(0);
			break;
		case t_ent_msg:
			mNotify_type = 0;
			Send_PullNotify(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Notify counterpart of onParseRspPacket, posting to ParseNotifiyPacket.
	 */
	@Override
	public void onParseNotifiyPacket(GeneratedMessage head, byte[] body) {
		if(mHandler != null)
		{
			mHandler.sendMessage(obtainMessage(MSG_NOTIFYPACKET, new Object[]{
					head,body}));
		}
	}
	
	/**
	 * Tracked under cmd_user_finance, with the same no-send rule as the master maintenance
	 * requests.
	 */
	public void anonymityEvaluation(String param,Long rptId, SocketCallback callback){
		short seq = CPacketSeq.get_seq();
		byte[] byData = mPacket.anonymity_Evaluation(seq,rptId,param);
			if(byData != null && mCTcpManage != null)
			{
				AddMsgList(seq,callback,Base.gybs_cmd.cmd_user_finance,
						byData);
				mCTcpManage.sendData(byData);
			}

	}
}
