/*
 * Runs a verification-code countdown on a TimeTaskUtil and forwards each tick and the final
 * timeout to a listener on the Activity's UI thread. setOnTimeChangeListerner must be called
 * before startTime, because startTime reads the stored seconds and listener.
 */
package com.xys.groupsoc.util;

import android.app.Activity;

/**
 * 验证码倒计时：TimeTaskUtil 计时，回调切到页面的主线程
 */
public class CodeTimerTaskUtil {
    private Activity mActivity;
    private TimeTaskUtil mTimeTaskUtil = new TimeTaskUtil();
    private int mTotalSecond;
    private OnTimeChangeListerner mListener;

    public CodeTimerTaskUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param totalSecond  倒计时秒数
     * @param intervalMils 间隔，TimeTaskUtil 固定每秒一次
     */
    public void setOnTimeChangeListerner(int totalSecond, int intervalMils, OnTimeChangeListerner listener) {
        // Only the total and the listener are kept. Calling this after startTime changes which
        // listener later ticks reach, but not the running duration.
        mTotalSecond = totalSecond;
        mListener = listener;
    }

    public void startTime() {
        // Stops any countdown left from an earlier call before starting the new one.
        mTimeTaskUtil.stopTimeTask();
        mTimeTaskUtil.startTimeTask(mTotalSecond * 1000L, new TimeTaskUtil.OnTimeChangeListener() {
            @Override
            public void onTomeChange(String showChooseTime) {
                // The remaining time is read as milliseconds and truncated, so 59,999 becomes 59.
                // It is captured here so the UI runnable shows this tick's value.
                final int second = (int) (mTimeTaskUtil.remainTimeSecend / 1000);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onFormatStringTimeChange(second);
                        }
                    }
                });
            }

            @Override
            public void onTomeOut() {
                mTimeTaskUtil.stopTimeTask();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is null-checked when the runnable runs on the UI thread,
                        // not when the tick fires.
                        if (mListener != null) {
                            mListener.onTimeOut();
                        }
                    }
                });
            }
        });
    }

    public interface OnTimeChangeListerner {
        void onFormatStringTimeChange(int second);

        void onTimeOut();
    }
}
