/*
 * Wraps one CountDownTimer and forwards its ticks and its finish to the abstract callbacks.
 * setTime and setInterval must be called before startTimer, which replaces any running countdown
 * with a fresh one.
 */
package mds.dragonlords.utils.timer;

import android.os.CountDownTimer;

/**
 * A countdown of setTime milliseconds that ticks each setInterval milliseconds; it can be started
 * again once it has finished or been stopped.
 */
public abstract class CountDownTime {
    private long time, interval;
    private CountDownTimer timer;

    public abstract void onTimerTick(long millisUntilFinished);

    public abstract void onTimerFinish();

    public void setTime(long time) {
        this.time = time;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startTimer() {
        stopTimer();
        timer = new CountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTimerTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the callback, so isRunning is false inside onTimerFinish and that
                // callback may call startTimer again.
                timer = null;
                onTimerFinish();
            }
        };
        timer.start();
    }

    public void stopTimer() {
        if (timer != null) {
            // Cancelling fires neither callback, so onTimerFinish runs only when the time runs
            // out.
            timer.cancel();
            timer = null;
        }
    }

    public boolean isRunning() {
        return timer != null;
    }
}
