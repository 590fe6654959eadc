package com.jalrarex.common;

import android.os.Handler;

/**
 * Runs a task on the handler's thread after a delay and then every period, until stopped.
 * It can be started again after a stop.
 */
public class TimerUtil {

	private final long delay;
	private final long period;
	private final Handler handler;
	private final Runnable task;
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			task.run();
			if (running) {
				handler.postDelayed(this, period);
			}
		}
	};

	/**
	 * Once a second, starting a second after startTimerTask: the countdown of the code buttons.
	 */
	public TimerUtil(Handler handler, Runnable task) {
		this(1000, 1000, handler, task);
	}

	public TimerUtil(long delay, long period, Handler handler, Runnable task) {
		this.delay = delay;
		this.period = period;
		this.handler = handler;
		this.task = task;
	}

	public void startTimerTask() {
		handler.removeCallbacks(tick);
		running = true;
		handler.postDelayed(tick, delay);
	}

	public void stopTimerTask() {
		running = false;
		handler.removeCallbacks(tick);
	}
}
