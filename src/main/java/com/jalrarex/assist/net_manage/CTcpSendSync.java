/*
 * Writes each buffer straight to the socket's output stream on the caller's thread and reports
 * failures as a lost connection through IConnectListener.
 */
package com.jalrarex.assist.net_manage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ConcurrentModificationException;

public class CTcpSendSync {

	private final String TAG = "CTcpSendSync";
	private Socket m_socket = null;
	private OutputStream mOutputStream;
	private IConnectListener mICallBack;

	public CTcpSendSync(Socket socket) {

		this.m_socket = socket;
		try {
			mOutputStream = m_socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setCallBack( IConnectListener icallback ){
		mICallBack = icallback;
	}

	/**
	 * Closing a socket's output stream also closes the socket itself.
	 */
	public void onStop() {
		try {
			if (mOutputStream != null) {
				mOutputStream.close();
			}
			mOutputStream = null;

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception other than a write IOException is swallowed without a callback, such as a
	 * write after onStop has nulled the stream.
	 */
	public void SendData(byte[] data) {
		try {
			try {
				if (m_socket != null && m_socket.isConnected()) {
					// If input is shut down, the data is dropped with no callback.
					if (!m_socket.isInputShutdown()) {
						try {
							mOutputStream.write(data);
							mOutputStream.flush();
						} catch (IOException e) {
							if( mICallBack != null ){
								mICallBack.onConnectStatuListener(false);
							}
						}
					}
				} else {
					if( mICallBack != null ){
						mICallBack.onConnectStatuListener(false);
					}
				}
			} catch (ConcurrentModificationException e) {
			}
		} catch (Exception e) {
		}
	}

	
}
