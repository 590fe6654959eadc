/*
 * Splits one received frame into a protobuf header and a raw body, then hands both to the
 * registered IParseListener. A frame is a marker byte, a 4-byte header length, a 4-byte body
 * length, and then the header and body back to back. The marker decides whether the header is
 * parsed as a response head or a notify head. SetListener must be called before data arrives.
 */
package com.jalrarex.assist.net_manage;

import base.Base;

import com.jalrarex.common.ByteUtil;
import com.jalrarex.common.LogUtil;

public class CParseManage {

	private final String TAG = "CParseManage";
	private IParseListener mListener;
	
	public CParseManage(){
		
	}
	
	public void SetListener(IParseListener listener){
		mListener = listener;
	}
	
	/**
	 * Any exception ends the method quietly with no callback, for example a frame shorter than 9
	 * plus both lengths.
	 */
	public void onParseValidData( byte[] recData ){
		final int dataLen = recData.length;
		
		try{
			// The frame must be longer than the 9 fixed bytes. For example, headLen 10 and bodyLen
			// 20 put the header at offsets 9..18 and the body at 19..38.
			if (dataLen > (1+4+4)) {
		    	
		    	byte magic		= recData[0];		// 第1字节为标志字节
		    	
		    	byte[] arrHeadLen	= new byte[4];
		    	System.arraycopy(recData, 1, arrHeadLen, 0, 4); 
		    	int headLen = ByteUtil.bytesToInt(arrHeadLen);	// 第2~5字节，为消息包头的序列化的长度值
		    	
		    	byte[] arrBodyLen	= new byte[4];
		    	System.arraycopy(recData, 5, arrBodyLen, 0, 4); 
		    	int bodyLen = ByteUtil.bytesToInt(arrBodyLen);	// 第6~9字节，为消息包体的长度值
		    	final int allLen = headLen + bodyLen;

		    	// Each length is capped at 100 KiB, and a frame whose total length is zero is
		    	// dropped.
		    	if (allLen <= 0 || (headLen) > 100*1024 || (bodyLen) > 100*1024 ){
		    		LogUtil.e(TAG, "[readData] allLen err !");
		    	}else{
					// 读取 PB包头内容
					byte[] headerData = new byte[(int)headLen];
					System.arraycopy(recData, (1+4+4), headerData, 0, headLen);
					
					// 读取 PB包体内容
					byte[] bodyData = new byte[(int)bodyLen];
					System.arraycopy(recData, (1+4+4+headLen), bodyData, 0, bodyLen);

					// Marker values other than 0 and -1 fall through with nothing dispatched.
					switch (magic) {
					case 0: { // parse gybs_rsp_head
						Base.gybs_rsp_head head = null;
						try {
							head = Base.gybs_rsp_head.parseFrom(headerData);
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.e(TAG, "parse rsp err: "+e.toString());
						}
						if (head == null) {
							LogUtil.e(TAG, "parse rsp err !");
						} else {
							LogUtil.i(TAG, "[recv] rsp: \n"+head.toString());
							mListener.onParseRspPacket(head, bodyData);
						}
					}
						break;

					case -1: { // parse gybs_notify_head
						Base.gybs_notify_head notifyHead = null;
						try {
							notifyHead = Base.gybs_notify_head.parseFrom(headerData);
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.e(TAG, "parse rsp notify: "+e.toString());
						}
						if (notifyHead == null) {
							LogUtil.e(TAG, "parse notify err !");
						} else {
							LogUtil.i(TAG, "[recv] notify: \n"+notifyHead.toString());
							mListener.onParseNotifiyPacket(notifyHead, bodyData);
						}
					}
						break;
					}
					
					
				}
		    }
		}catch( Exception e ){
			return;
		}
		
	}
}
