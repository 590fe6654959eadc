/*
 * Wraps one java.util.Timer that repeatedly calls IOnTimerExpired with the last message ID given
 * to setup_timeout, until it is cancelled.
 */
package com.jalrarex.assist.net_manage;

import java.util.Timer;
import java.util.TimerTask;

public class CTimeOut {
	private IOnTimerExpired mCallBack;
	boolean m_bRun = true;
	private Timer timer  = new Timer();
	private IprsTimerTask      mTimerTask;
	private  int   mMsg_ID;

	public void setCallBackListener(IOnTimerExpired listener){
		mCallBack = listener;
	}
	
	public boolean onExit(){
		if(mTimerTask != null){
			mTimerTask.cancel();
		}
		if(timer != null){
			// A cancelled Timer rejects new tasks, so setup_timeout must not be called after
			// onExit.
			timer.cancel();
		}
		mCallBack = null;
		return true;
	}
	
	synchronized public boolean setup_timeout(final int msgId,
			final long milliseconds) {
		mMsg_ID = msgId;
		if (timer != null) {
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}

			// A TimerTask cannot be scheduled twice, so each setup builds a new one.
			mTimerTask = new IprsTimerTask();

			// The task first fires after 1 ms and then every period. For example, 5000 fires at 1
			// ms, 5001 ms and 10001 ms.
			timer.schedule(mTimerTask, 1, milliseconds);
		}

		return true;
	}
	
	synchronized public boolean cancel_timeout() {
		if(mTimerTask != null){
			mTimerTask.cancel();
		}
		return true;
	}
	
	class IprsTimerTask extends TimerTask{
		@Override
		public void run() {
			if(mCallBack != null){
				mCallBack.OnTimeExpired(mMsg_ID);
			}
		}	
	}
}
