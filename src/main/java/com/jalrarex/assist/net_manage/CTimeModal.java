/*
 * Holds the queue of pending message_seq entries and the CTimeOut that watches them. Every list
 * access locks the list itself, so concurrent callers do not interleave. Index access returns null
 * instead of throwing when the index is out of range.
 */
package com.jalrarex.assist.net_manage;

import com.jalrarex.common.LogUtil;

import java.util.LinkedList;
import java.util.List;

public class CTimeModal {

	public static final long TIME_EXPIRED = 5000;
	public static final int COUNT_REPEAT = 2;
	private CTimeOut mTime;
	private List<message_seq> mListMessage;
	private final String TAG = "CTimeModal";
	
	
	public CTimeModal() {
		if(mListMessage == null){
			mListMessage = new LinkedList<message_seq>();
		}
	}
	
	public void onExit(){
		onClearMessage();
	}
	
	public void setTimeOut(CTimeOut time){
		mTime = time;
	}
	
	public CTimeOut getTimeOut(){
		return mTime;
	}
	
	public void AddMessage( message_seq msg ) {
		synchronized (mListMessage) {
			if (mListMessage != null) {
				LogUtil.i(TAG, "Add Message");
				mListMessage.add(msg);
			}
		}
	}
	
	/**
	 * Removing an entry shifts later entries down by one, so an index held across calls may point
	 * to a different message afterwards.
	 */
	public message_seq RemoveMessage(int index) {
		synchronized (mListMessage) {
			message_seq msg = null;
			if (mListMessage != null && index >= 0
					&& index < mListMessage.size()) {
				msg = mListMessage.remove(index);
			}
			return msg;
		}
	}
	
	public message_seq getMessage(int index) {
		synchronized (mListMessage) {
			message_seq msg = null;
			if (mListMessage != null && index >= 0
					&& index < mListMessage.size()) {
				msg = mListMessage.get(index);
			}
			return msg;
		}
	}

	/**
	 * Cancels the timeout first so that no further expiry fires for the messages being cleared.
	 */
	public boolean onClearMessage() {
		if(mTime != null){
			mTime.cancel_timeout();
		}
		synchronized (mListMessage) {
			if (mListMessage != null) {
				mListMessage.clear();
			}
			return true;
		}
	}
	
	public int getMessageSize(){
		synchronized (mListMessage) {
			int size = 0;
			if (mListMessage != null) {
				size = mListMessage.size();
			}
			return size;
		}
	}
}
