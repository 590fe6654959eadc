/*
 * Installs one shared CrashCatcher as the default uncaught-exception handler; each crash is logged
 * with its thread name and stack trace, then passed to the handler that was there before.
 */
package com.jalrarex.common;

import android.util.Log;

/**
 * Logs an uncaught exception through LogUtil, then hands it to the handler that was there before.
 */
public class CrashCatcher implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashCatcher";
	private static CrashCatcher instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static synchronized CrashCatcher getInstance() {
		if (instance == null) {
			instance = new CrashCatcher();
		}
		return instance;
	}

	public void init() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A repeated init would otherwise save this object as defaultHandler, and
		// uncaughtException would then call itself without end.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.e(TAG, thread.getName() + ": " + Log.getStackTraceString(ex));
		// With no earlier handler, the crash is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
