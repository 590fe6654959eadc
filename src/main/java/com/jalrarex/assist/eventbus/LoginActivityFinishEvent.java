/*
 * Immutable event object whose single flag is set in the constructor.
 */
package com.jalrarex.assist.eventbus;

/**
 * 登录页关闭事件
 * 
 */
public class LoginActivityFinishEvent {

	public final boolean isFinish;

	public LoginActivityFinishEvent(boolean isFinish) {
		this.isFinish = isFinish;
	}
}
