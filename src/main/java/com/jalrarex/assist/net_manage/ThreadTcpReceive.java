/*
 * Reads framed packets from a socket on its own thread and passes each complete frame, 9-byte
 * prefix included, to the IConnectListener set by setCallBack. A frame is a 1-byte version, a
 * 4-byte head size and a 4-byte body size, followed by the head and body bytes. End of stream, or
 * an IOException while running, ends the loop and reports the link offline. stop() ends the loop
 * quietly by closing the stream.
 */
package com.jalrarex.assist.net_manage;

import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ConcurrentModificationException;
import java.util.Vector;

public class ThreadTcpReceive implements Runnable{
	
	private final String TAG = "ThreadTcpReceive";
	private Socket m_socket = null;
	private volatile boolean mIsRun = true;
	private IConnectListener mIRecListener;
	/**
	 * Queue drained by parseThread; stop() clears it and drops the reference.
	 */
	private Vector<byte[]> queueData = new Vector<byte[]>();
	/*解析上行包 线程*/
	private Thread parsethread;
	private parseThread parsethreadRunable;
	private InputStream mInputStream;
	public ThreadTcpReceive(Socket socket) {
		m_socket = socket;
		try {
			mInputStream = m_socket.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}		
		mIsRun = true;
	}
	public void setCallBack(IConnectListener recListener){
		mIRecListener = recListener; 
	}

	@Override
	public void run() {
		while(mIsRun)
		{
			try {
				// With no usable socket, the loop tries again without reading.
				if(m_socket == null
						|| !m_socket.isConnected()
						|| m_socket.isInputShutdown())
				{
					LogUtil.i(TAG, "receive outTime");
					continue;
				}
				//前面9个字节为Version(1byte)+sizeHead(4bytes)+sizeBody(4bytes)
				byte[] prefixBuf = new byte[9];
				// The 9-byte prefix may arrive over several reads, so read until it is complete.
				int length = 0;
				int readLen = 0;
				while (length < 9 && (readLen = mInputStream.read(prefixBuf, length, 9 - length)) >= 0)
					length += readLen;
				// End of stream: the server closed the connection, so go offline (which reconnects).
				if (readLen < 0) {
					mIsRun = false;
					if (mIRecListener != null)
						mIRecListener.onConnectStatuListener(false);
					break;
				}
				if(prefixBuf == null || length<9)
					continue;
				int size = 0;
				byte[] tempbyte = new byte[4];
				int version = 0;
				version = prefixBuf[0];
				System.arraycopy(prefixBuf, 1, tempbyte, 0, 4);
				int sizeHead = ByteUtil.bytesToInt(tempbyte);
				System.arraycopy(prefixBuf, 5, tempbyte, 0, 4);
				int sizeBody = ByteUtil.bytesToInt(tempbyte);
				/*防止解析内存开销过高*/
				if(sizeHead<0 || sizeBody<0
						|| (long)sizeHead+(long)sizeBody>1000000L)
				{
					// Negative sizes skip nothing. For an oversized frame the payload is skipped
					// so the next read starts at the following prefix; for example, sizes 600000
					// and 500000 total 1100000, so 1100000 bytes are skipped.
					long toSkip = (sizeHead<0 || sizeBody<0) ? 0 : (long)sizeHead+(long)sizeBody;
					while (toSkip > 0) {
						long skipped = mInputStream.skip(toSkip);
						if (skipped <= 0)
							break;
						toSkip -= skipped;
					}
					continue;
				}
				int sizePacket = sizeHead+sizeBody;
				// Example: sizeHead 20 and sizeBody 100 give a 129-byte buffer, with the prefix
				// copied in at offset 0.
				byte[] desBuf = new byte[sizePacket+length];
				System.arraycopy(prefixBuf, 0, desBuf, size, length);
				size += length;
				while(size<sizePacket+length)
				{
					try {
						byte[] desByte = new byte[1024];
						// Each read takes at most 1024 bytes and never goes past the end of this
						// frame, so the next frame's bytes stay in the stream.
						int sizeDes = mInputStream.read(desByte, 0,
								Math.min(desByte.length, sizePacket+length-size));
						// On end of stream or an IOException the incomplete frame is dropped, not
						// delivered.
						if (sizeDes < 0) {
							break;
						}
	                    if (sizeDes != 0) {
	                    	System.arraycopy(desByte, 0, desBuf, size, sizeDes);
	                    	size += sizeDes;
	                    }
					} catch (IOException e) {
						break;
					}
				}
				if (size < sizePacket+length)
					continue;
				try {
					if(mIRecListener != null)
					{
						mIRecListener.onReceviceListener(desBuf);
					}
				} catch (ConcurrentModificationException e) {
				}	
			} catch (SocketTimeoutException e) {
				// The socket's read timeout only wakes the loop; the link is still up.
			} catch (IOException e) {
				// Offline is reported only while still running. stop() clears mIsRun before
				// closing the stream, so an IOException caused by that close does not start a
				// reconnect.
				if (mIsRun) {
					mIsRun = false;
					if (mIRecListener != null)
						mIRecListener.onConnectStatuListener(false);
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * May be called from another thread; mIsRun is volatile, so the loop sees the change on its
	 * next pass.
	 */
	public void stop(){
		LogUtil.i(TAG,"stop...");
		mIsRun = false;
		try {
			if(mInputStream != null)
				mInputStream.close();
			mInputStream = null;
		}catch (IOException e) {
			e.printStackTrace();
		}
		if(queueData != null)
		{
			queueData.clear();
			queueData = null;
		}
		
	}
	
	/**
	 * 解析数据包
	 * */
	class parseThread implements Runnable
	{
		private boolean IsRun = true;
		public void onExit(){
			this.IsRun = false;
		}
		@Override
		public void run() {
			while(IsRun)
			{
				if(queueData != null
						&& queueData.size()>0)
				{
					try {
						byte[] sendData = queueData.remove(0);
						if(sendData != null
								&& sendData.length>0
								&& mIRecListener != null)
							mIRecListener.onReceviceListener(sendData);
					} catch (ConcurrentModificationException e) {
					}
				}		
				
			}
		}		
	}
}
