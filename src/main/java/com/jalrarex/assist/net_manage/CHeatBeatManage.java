/*
 * Wraps a CTimeOut so that each expiry asks the IHeatBeatCall to send heartbeat data.
 * setup_timeout arms the timer with message id 0, and onExit cancels it before shutting it down.
 */
package com.jalrarex.assist.net_manage;

public class CHeatBeatManage implements IOnTimerExpired {
	private CTimeOut			mTimeOut;
	private IHeatBeatCall		mCall;
	public static final int     HEATBEAT_TIME = 35000;
	
	
	public CHeatBeatManage(IHeatBeatCall call) {
		mCall = call;
		mTimeOut = new CTimeOut();
		mTimeOut.setCallBackListener(this);
	}
	
	public void onExit()
	{	
		this.cancel_timeout();
		mTimeOut.onExit();
	}

	public void setup_timeout(long milliseconds)
	{
		mTimeOut.setup_timeout(0, milliseconds);
	}
	
	public boolean cancel_timeout()
	{
		mTimeOut.cancel_timeout();
		return true;
	}
	
	@Override	
	public void OnTimeExpired(int msgID)
	{
		// msgID is ignored, and every expiry triggers a send.
		mCall.onSendBeatData();
	}
}
