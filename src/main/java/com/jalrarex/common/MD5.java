package com.jalrarex.common;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * The MD5 of the bytes as 32 lower-case hex digits, or null when MD5 is not available.
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
