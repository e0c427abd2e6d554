package com.ld.sport.ui.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Creates a new countdown timer that runs for millisInFuture,
 * calling onTick at every countDownInterval.
 * <p>
 * The returned CountDownTimer is not started - it only prepares a new countdown timer
 * and returns the CountDownTimer object to you.
 * 倒计时器
 */

public abstract class MyCountDownTimer {

    /**
     * Total duration in millis after which the timer finishes
     */
    private final long mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;

    //已计时的时长
    private long mMillisFinished = 0;

    //是否需要停掉当前轮询
    private boolean mCancelled = false;

    private static final int MSG = 1;
    //时间开始标记
    private long mElapsedRealtime;

    /**
     * Counts elapsed time upward. onTick and onFinish receive the milliseconds elapsed, not the
     * milliseconds remaining.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     * 停止计时器
     */
    public final synchronized void cancel() {
        mCancelled = true;
        // Keeps mMillisFinished, so a later start() resumes from the time already counted.
        mHandler.removeMessages(MSG);
    }

    /**
     * 暂停计时器
     *
     * @return
     */
    public final synchronized MyCountDownTimer stop() {
        //1.移除待处理的消息，停止
        mCancelled = true;
        mHandler.removeMessages(MSG);
        //2.记录当前时间
        long now = mElapsedRealtime;
        // Adds the time since the last start or tick mark, so the timer must have been started
        // first.
        mElapsedRealtime = SystemClock.elapsedRealtime();
        long delay = mElapsedRealtime - now;
        mMillisFinished += delay;
        onTick(mMillisFinished);
        return this;
    }

    /**
     * 启动计时器
     *
     * @return
     */
    public final synchronized MyCountDownTimer start() {
        //1.将取消标志置为false
        mCancelled = false;
        // The timer is already at or past its duration, so it finishes at once and posts no
        // message.
        if (mMillisInFuture <= mMillisFinished) {
            //如果已经完成 直接完成
            onFinish(mMillisFinished);
            return this;
        }
        //记录开始时间
        mElapsedRealtime = SystemClock.elapsedRealtime();
        //发送第一条信息
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }


    /**
     * Callback fired on regular interval.
     * 每个间隔都会回调 传入时间
     *
     * @param millisUntilFinished The amount of time elapsed so far.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     * 超过所给定的时间
     */
    public abstract void onFinish(long totalDuration);


    /**
     * 获得已计时的时长
     *
     * @return
     */
    public final synchronized long getNowTime() {
        if (mCancelled) {
            return mMillisFinished;
        }
        return mMillisFinished + (SystemClock.elapsedRealtime() - mElapsedRealtime);
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it. The timer must
     * be created on a thread that has a Looper, and all callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (MyCountDownTimer.this) {
                if (mCancelled) {
                    return;
                }
                //上次记录的时间
                long now = mElapsedRealtime;
                //更新一下时间
                mElapsedRealtime = SystemClock.elapsedRealtime();
                //时间差
                long delay = mElapsedRealtime - now;

                mMillisFinished += delay;

                final long millisLeft = mMillisInFuture - mMillisFinished;
                if (mMillisInFuture <= mMillisFinished) {
                    onFinish(mMillisFinished);
                } else {
                    onTick(mMillisFinished);

                    // take into account user's onTick taking time to execute
                    long delayMillis = millisLeft;
                    // With less than one interval left, it waits exactly the remainder so the last
                    // message lands on the finish time.
                    if (millisLeft > mCountdownInterval) {
                        // Subtracts the time onTick took and the overshoot past the last interval
                        // boundary. With interval 1000, elapsed 2030 and onTick taking 5 ms, the
                        // delay is 1000 − 5 − 30 = 965, landing near 3000.
                        delayMillis = mCountdownInterval + mElapsedRealtime - SystemClock.elapsedRealtime();
                        // align the next tick to the interval boundary
                        delayMillis -= (mMillisFinished % mCountdownInterval);
                    }

                    // special case: user's onTick took more than interval to complete, skip to next interval
                    while (delayMillis < 0) delayMillis += mCountdownInterval;
                    // Negative delays were raised by whole intervals above, so slow onTick calls
                    // skip ticks and do not pile up.
                    sendMessageDelayed(obtainMessage(MSG), delayMillis);
                }
            }
        }
    };
}
