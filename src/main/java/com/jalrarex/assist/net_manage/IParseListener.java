/*
 * Receives parsed packets, split into response heads and notify heads, each with its raw body.
 */
package com.jalrarex.assist.net_manage;

import com.google.protobuf.GeneratedMessage;

public interface IParseListener {
	
	public abstract void onParseRspPacket(GeneratedMessage head, byte[] data);
	
	public abstract void onParseNotifiyPacket(GeneratedMessage head, byte[] body);

}
