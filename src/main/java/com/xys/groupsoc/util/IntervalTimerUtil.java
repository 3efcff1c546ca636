/*
 * Runs a repeating callback on a java.util.Timer. startTimer wraps the listener in a TimerTask and
 * schedules it with an initial delay and a period. The Timer is held in mTimer so that endTimer
 * can cancel it later.
 */
package com.xys.groupsoc.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 间隔定时器
 */

public class IntervalTimerUtil {

    /**
     * Called once on every tick of the timer.
     */
    public interface OnTimeChangeListener {
        void onTomeChange();
    }

    private Timer mTimer;

    /**
     * Clearing the reference lets endTimer be called again safely, and marks that no timer is
     * active.
     */
    public void endTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 开始计时
     *
     * @param delayMils    第一次开始计时的间隔时间
     * @param periodMils   计时间隔
     */
    public void startTimer(final long delayMils, final long periodMils, final OnTimeChangeListener onTimeChange) {
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // The callback runs on the Timer's own background thread, not the UI thread. A
                // null listener makes every tick do nothing.
                if (onTimeChange != null) {
                    onTimeChange.onTomeChange();
                }
            }
        };
        // Each start creates a fresh Timer and overwrites mTimer, so call endTimer before starting
        // again. Only the newest Timer can be cancelled through this object.
        mTimer = new Timer();
        mTimer.schedule(task, delayMils, periodMils);
    }

    /**
     * 开始计时
     *
     * @param delayMils    计时间隔
     */
    public void startTimer(final long delayMils, final OnTimeChangeListener onTimeChange) {
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                if (onTimeChange != null) {
                    onTimeChange.onTomeChange();
                }
            }
        };
        mTimer = new Timer();
        // The first delay equals the period. For example, 1000 fires first at 1 s and then every 1
        // s.
        mTimer.schedule(task, delayMils, delayMils);
    }
}
