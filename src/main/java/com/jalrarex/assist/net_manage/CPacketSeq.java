/*
 * Process-wide short sequence counter; get_seq pre-increments, so the first value after clearseq
 * is 1.
 */
package com.jalrarex.assist.net_manage;

public class CPacketSeq {
	private static short packet_seq = 0;
	static public short get_seq(){
		// After 32767, the next value wraps to -32768.
		return ++packet_seq;
	}

	static public void clearseq(){
		packet_seq = 0;
	}
}
