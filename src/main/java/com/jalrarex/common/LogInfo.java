/*
 * Holds one log record's level, tag, text and timestamp, settable through chaining setters, and
 * formats it as a single line.
 */
package com.jalrarex.common;

import java.io.File;

public class LogInfo {
	String level;
	String tag;
	String text;
	String timestamp;

	public LogInfo() {

	}

	public LogInfo(String level, String tag, String text, String timestamp) {
		this.level = level;
		this.tag = tag;
		this.text = text;
		this.timestamp = timestamp;
	}

	public LogInfo setLevel(String level) {
		this.level = level;
		return this;
	}

	public LogInfo setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public LogInfo setText(String text) {
		this.text = text;
		return this;
	}

	public LogInfo setTimestamp(String timestamp) {
		this.timestamp = timestamp;
		return this;
	}

	/**
	 * Joins fields with File.separator and left-pads tag to 24 characters without truncating
	 * longer tags; unset fields print as null. For example, t, E, Net and hi give t/E/Net, then 21
	 * spaces, then "@ hi" and a newline, where the separator is /.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(timestamp).append(File.separator);
		buffer.append(level).append(File.separator);
		buffer.append(String.format("%-24s", tag)).append("@ ");
		buffer.append(text).append("\n");
		return buffer.toString();
	}
}
