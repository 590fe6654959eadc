/*
 * Callback through which the heartbeat manager has a heartbeat packet sent.
 */
package com.jalrarex.assist.net_manage;

public interface IHeatBeatCall {
	
	public abstract void onSendBeatData();

}
