/*
 * Callback for received frames and for online or offline changes of the TCP link.
 */
package com.jalrarex.assist.net_manage;

public interface IConnectListener {
	
	public abstract void onReceviceListener(final byte[] paramArrayOfByte);

	public abstract void onConnectStatuListener(final boolean paramBoolean);

}
