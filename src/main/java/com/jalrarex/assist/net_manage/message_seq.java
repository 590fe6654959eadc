/*
 * Holds one pending request for ClientManage: its seq as the id, the callback, the command, the
 * encoded bytes, the last send time and the resend count. OnTimeExpired uses these to choose
 * between resending and failing.
 */
package com.jalrarex.assist.net_manage;

import base.Base;

import com.jalrarex.common.SocketCallback;

public class message_seq {
	private boolean isReSend = true;
	public int messageId;
	private CTimeOut mTimeOut;
	private SocketCallback mCallback;
	private byte[] messageContent;
	private int mNumRepeat = 0;//已经重发的次数
	private Base.gybs_cmd mCmd;
	//创建时开始发送记录开始发送的时间
	private long sendTime = System.currentTimeMillis();
	public message_seq(short msgid,SocketCallback callback,Base.gybs_cmd cmd) {
		super();
		this.sendTime = System.currentTimeMillis();
		this.messageId = msgid;
		mCallback = callback;
		mCmd = cmd;
	}
	public void SetTimeOut(CTimeOut time){
		mTimeOut = time;
	}
	public CTimeOut getTimeOut(){
		return mTimeOut;
	}
	public Base.gybs_cmd getCmd(){
		return mCmd;
	}
	public SocketCallback getCallBack(){
		return mCallback;
	}
	public int getMsgID(){
		return messageId;
	}
	public void SetData(byte[] data){
		messageContent = data;
	}
	public byte[] getData(){
		return messageContent;
	}
	/**
	 * Reset on each resend so the next 5000 ms wait counts from that resend.
	 */
	public void setSendTime(long CurTime){
		sendTime= CurTime;
	}
	public long getSendTime(){
		return sendTime;
	}
	//增加重发次数
	public void AddRepeat(){
		mNumRepeat += 1;
	}
	public int GetNumRepeat(){
		return mNumRepeat;
	}
}
