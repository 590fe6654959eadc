/*
 * Low-level byte helpers: big-endian int packing, array concatenation, private app-file I/O, and a
 * Gson JSON round trip. In that round trip the UTF-8 bytes are bit-inverted by confuse. toBytes
 * and parseFromBytes undo each other because applying confuse twice restores the data.
 */
package com.jalrarex.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ByteUtil {
	/**
	 * Big-endian: b[0] is the high byte. The array needs at least four bytes, and any beyond four
	 * are ignored. {0,0,1,2} gives 258. Masking with 0xFF stops sign extension, so {FF,FF,FF,FF}
	 * gives -1.
	 */
	public static int bytesToInt(byte[] b) {
		int ret = 0;
		for (int i = 0; i < 4; i++) {
			ret += (b[i] & 0xFF) << (3 - i) * 8;
		}
		return ret;
	}

	/**
	 * Inverse of bytesToInt: 258 yields {0,0,1,2}.
	 */
	public static byte[] intToBytes(int n) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			b[i] = (byte) (n >> ((3 - i) * 8) & 0xFF);
		}
		return b;
	}

	/**
	 * Copies the arrays in argument order; no arguments give an empty array.
	 */
	public static byte[] combineBytes(byte[]... bytes) {
		int len = 0;
		byte[] bb;
		int offset = 0;

		for (byte[] b : bytes) {
			len += b.length;
		}

		bb = new byte[len];
		for (byte[] b : bytes) {
			System.arraycopy(b, 0, bb, offset, b.length);
			offset += b.length;
		}

		return bb;
	}

	/**
	 * MODE_PRIVATE replaces any existing file; errors are printed and swallowed.
	 */
	public static void writeFile(String fileName, byte[] bytes, Context ctx) {
		FileOutputStream fout = null;
		try {
			fout = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
			fout.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sizes the buffer from available() and reads once. Any exception, such as a missing file, is
	 * printed and null is returned rather than thrown.
	 */
	public static byte[] readFile(String fileName, Context ctx) throws IOException {
		byte[] bs;
		try {
			FileInputStream fin = ctx.openFileInput(fileName);
			int length = fin.available();
			bs = new byte[length];
			fin.read(bs);
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

	/**
	 * Inverts every bit in place, so applying it twice restores the input.
	 */
	public static void confuse(byte[] bb) {
		int count = bb.length;

		for (int i = 0; i < count; ++i) {
			byte temp = bb[i];
			bb[i] = (byte) (temp ^ 0xff);
		}
	}

	/**
	 * If UTF-8 were unsupported, the empty array would be inverted and returned.
	 */
	public static <T> byte[] toBytes(T ts) {
		String mmm = new Gson().toJson(ts);

		byte[] bb = new byte[0];
		try {
			bb = mmm.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		confuse(bb);
		return bb;
	}

	/**
	 * Inverts bb in place before decoding, so the caller's array is altered. ts must be non-null
	 * because only its runtime class is used, and generic type arguments are lost.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parseFromBytes(byte[] bb, T ts) {
		confuse(bb);
		String mmm = null;
		try {
			mmm = new String(bb, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ts = (T) new Gson().fromJson(mmm, ts.getClass());
		return ts;
	}

	/**
	 * Null, empty or unparsable text gives 0: "12" gives 12, and "1.5" gives 0.
	 */
	public static int convertToInt(String value) {
		int i = 0;
		if (!TextUtils.isEmpty(value)) {
			try {
				i = Integer.parseInt(value);
			} catch (Exception e) {
				// not a number, fall back to 0
			}
		}
		return i;
	}

	/**
	 * Same fallback to 0.0: "1.5" gives 1.5, and "abc" gives 0.0.
	 */
	public static double convertToDouble(String value) {
		double i = 0.0;
		if (!TextUtils.isEmpty(value)) {
			try {
				i = Double.parseDouble(value);
			} catch (Exception e) {
				// not a number, fall back to 0
			}
		}
		return i;
	}

}
