/*
 * Process-wide TCP client that connects to a fixed host and port and starts a receiver thread on
 * the socket. mIsAsyn chooses the sender: a background ThreadTcpSend or the blocking CTcpSendSync.
 * Connection status is reported through one IConnectListener, passed on to whichever workers
 * exist. stop tears down the workers and the socket, and ReConnet repeats the whole setup on a new
 * socket.
 */
package com.jalrarex.assist.net_manage;

import com.jalrarex.assist.base.C;
import com.jalrarex.common.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class CTcpManage {
	private	final String				TAG								= "CTcpManage";
	private	final int					mTime_out_connect				= 5*1000;
	private	final int					mTime_out_read					= 3*1000;
	/**
	 * This is volatile so that the double-checked lock in getInstance publishes a fully built
	 * object.
	 */
	private static volatile CTcpManage 	instance						= null;
	private static Object 				object							= new Object();
	/**
	 * This is false, so sendData writes synchronously unless it is changed.
	 */
	private boolean 					mIsAsyn							= false;	
	private IConnectListener 			mCallBack;
	private Socket						m_socket						= null;
	private ThreadTcpReceive			threadReceRunable				= null;
	private ThreadTcpSend				threadSendRunable				= null;
	private Thread						m_threadRece					= null;
	private Thread						m_threadSend					= null;
	private CTcpSendSync				mTcpSend;
	private OutputStream				mOutputStream;
	private String						ipStr							= C.consts.socketIp;
	private int							portInt							= 20001;
	
	
	public static CTcpManage getInstance(){
		if( instance == null ){
			synchronized( object ){
				if( instance ==null ){
					instance = new CTcpManage();
				}
			}
		}
		return instance;
	}
	
	public boolean initClient( ){
		boolean res = false;
		try{
			LogUtil.i(TAG, "initClient");
			m_socket = new Socket();
			m_socket.connect(new InetSocketAddress(ipStr, portInt), mTime_out_connect);
			// Reads block for at most 3 s before the socket throws a timeout, and the connect
			// above waits up to 5 s.
			m_socket.setSoTimeout(mTime_out_read);
			mOutputStream = m_socket.getOutputStream();
		}catch( UnknownHostException e ){
			// On either failure no worker is created and false is returned.
			return res;
		}catch (IOException e) {
			return res;
		}
		
		if( m_socket != null ){
			// Workers are built only when their reference is null, which is why stop clears them
			// before a reconnect.
			if( threadReceRunable == null ){
				threadReceRunable = new ThreadTcpReceive( m_socket );
			}
			if(m_threadRece == null ){
				m_threadRece = new Thread( threadReceRunable );
				m_threadRece.start();
			}
			if( mIsAsyn ){
				if( threadSendRunable == null ){
					threadSendRunable = new ThreadTcpSend( m_socket );
				}
				if( m_threadSend == null ){
					m_threadSend = new Thread( threadSendRunable );
					m_threadSend.start();
				}
			}else{
				if( mTcpSend == null ){
					mTcpSend = new CTcpSendSync( m_socket );
				}
			}
			LogUtil.i(TAG, "initeClient end");
			res = true;
		}
		return res;
	}
	
	/**
	 * This only reaches workers that already exist. Call it after initClient and after each
	 * ReConnet, because those do not pass mCallBack to the new workers.
	 */
	public void setCallBack( IConnectListener icallback ){
		mCallBack = icallback;
		if( threadReceRunable != null ){
			threadReceRunable.setCallBack(icallback);
		}
		if( threadSendRunable != null ){
			threadSendRunable.setCallBack(icallback);
		}
		if( mTcpSend != null ){
			mTcpSend.setCallBack(icallback);
		}
	}
	
	public void stop(){
		if( threadReceRunable != null ){
			threadReceRunable.stop();
			threadReceRunable = null;
		}
		// The thread reference is dropped without waiting for the thread to end.
		if( m_threadRece != null ){
			m_threadRece = null;
		}
		if( mIsAsyn ){
			if( threadSendRunable != null ){
				threadSendRunable.stop();
				threadSendRunable = null;
			}
			if( m_threadSend != null ){
				m_threadSend = null;
			}
		}else{
			if( mTcpSend != null ){
				mTcpSend.onStop();
				mTcpSend = null;
			}
		}
		
		try {
			if( mOutputStream != null ){
				mOutputStream.close();
			}
			mOutputStream = null;
			if( m_socket != null ){
				m_socket.close();
			}
			m_socket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean ReConnet(){
		stop();
		return initClient();
	}
	
	public void sendDataAsyn( byte[] data ){
		LogUtil.i(TAG, "send data Asyn");
		if( threadSendRunable != null ){
			threadSendRunable.setSendBuffer(data);
		}
	}

	public void sendData(byte[] data)
	{
		if (mIsAsyn)
		{
			sendDataAsyn(data);
		} else
		{
			sendDataSync(data);
		}
	}

	public void sendDataSync( byte[] data ){
		LogUtil.i(TAG, "send data Sync");
		if( mTcpSend != null ){
			mTcpSend.SendData(data);
		}else{
			// Having no synchronous sender means the client was never connected or was already
			// stopped. The data is dropped and a disconnect is reported.
			if( mCallBack != null ){
				mCallBack.onConnectStatuListener(false);
			}
		}
	}
}
