/*
 * Runs a countdown that ticks once per second on a java.util.Timer background thread, so the
 * listener is called off the UI thread. startTimeTask seeds the remaining milliseconds and starts
 * the timer, and stopTimeTask cancels it. Each tick lowers the count, formats it as days plus
 * hh:mm:ss for onTomeChange, and calls onTomeOut once the count goes negative.
 */
package com.xys.groupsoc.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimeTaskUtil {
	// 定时器配置的毫秒数转换成天，小时，分，秒的剩余时间
	public long remainTimeSecend;// 剩余时间；毫秒数
	private Timer timer;

	public void startTimeTask(long milliseconds, final OnTimeChangeListener l) {
		remainTimeSecend = milliseconds;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The first tick fires at once but already subtracts a second: 90061000 ms becomes
				// 90060000, which splits into 1 day, 1 hour, 1 minute and 0 seconds and prints
				// "1天01:01:00".
				remainTimeSecend -= 1000;
				long remainTime = remainTimeSecend;// 用来存放剩余时间，天+小时+分+秒
				long day = remainTime / (24 * 60 * 60 * 1000);
				remainTime = remainTime - (day * 24 * 60 * 60 * 1000);
				long hour = (remainTime) / (60 * 60 * 1000);
				remainTime = remainTime - (hour * 60 * 60 * 1000);
				long minute = (remainTime) / (60 * 1000);
				remainTime = remainTime - (minute * 60 * 1000);
				long second = (remainTime) / 1000;
				String timeChooseTime = (day > 0 ? (day + "天") : "")
						+ (hour >= 10 ? hour : ("0" + hour)) + ":"
						+ (minute >= 10 ? minute : ("0" + minute)) + ":"
						+ (second >= 10 ? second : ("0" + second));
				if (l != null) {
					if (remainTimeSecend < 0)
						l.onTomeOut();
					else
						l.onTomeChange(timeChooseTime);
				}
			}
		}, 0, 1000);// timer定时器，每个1000毫秒执行一次
	}

	public void stopTimeTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public static interface OnTimeChangeListener {
		public void onTomeChange(String showChooseTime);

		public void onTomeOut();
	}
}
