/*
 * Writes queued outgoing packets to a socket on its own thread. Any thread can add buffers with
 * setSendBuffer, and run takes them oldest first, writing and flushing each one. An unconnected
 * socket or a failed write reports the link offline through the IConnectListener, and stop() ends
 * the loop and closes the stream.
 */
package com.jalrarex.assist.net_manage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ConcurrentModificationException;
import java.util.Vector;

public class ThreadTcpSend implements Runnable {
	private Socket m_socket = null;
	private volatile boolean mIsRun = true;
	private IConnectListener mICallBack;
	private Vector<byte[]> mVector = new Vector<byte[]>();
	private OutputStream mOutputStream;

	public ThreadTcpSend(Socket m_Socket) {
		super();
		m_socket = m_Socket;
		try {
			mOutputStream = m_Socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
	}
	public void setCallBack(IConnectListener icallback){
		mICallBack = icallback; 
	}
	public void setSendBuffer(final byte[] paramArrayOfByte){
		try {
			if(mVector != null)
				mVector.add(paramArrayOfByte);
		} catch (ConcurrentModificationException e) {
		}	
	}
	public void stop(){
		mIsRun = false;
		try {
			if(mOutputStream != null)
				mOutputStream.close();
			mOutputStream = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		while(mIsRun)
		{
			if(mVector != null
					&& mVector.size()>0)
			{
				try {					
					// The buffer is removed before the socket checks, so it is dropped, not
					// retried, when the socket is unusable or its input is shut down.
					byte[] data = mVector.remove(0);
					if(m_socket== null 
							|| !m_socket.isConnected())
					{
						mICallBack.onConnectStatuListener(false);
						continue;
					}
					if(m_socket.isInputShutdown())
					{
						continue;
					}

					try {
						mOutputStream.write(data);
						mOutputStream.flush();
					} catch (IOException e) {
						e.printStackTrace();
						mICallBack.onConnectStatuListener(false);
					}
				} catch (ConcurrentModificationException e) {
				}				
				catch (Exception e) {
				}
			}		
			
		}
		
	}

}
