package com.galtevel.icleanpower.utils.pnlogger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls a condition on a timer: start(times, period) runs doTimerCheckWork every period
 * milliseconds, at most times times, then doTimeOutWork once. Either method may call exit() to
 * stop the polling early; both run on the timer's thread.
 */
public abstract class SchedulesUtils {

    private Timer timer;
    private volatile boolean exited = false;

    /**
     * @param times  how many checks at most
     * @param period milliseconds between two checks (the first one comes after one period)
     */
    public void start(final int times, int period) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            private int count = 0;

            @Override
            public void run() {
                if (exited) {
                    return;
                }
                if (count < times) {
                    count++;
                    doTimerCheckWork();
                } else {
                    doTimeOutWork();
                    exit();
                }
            }
        }, period, period);
    }

    /**
     * Stops the polling; no further check or time-out work runs.
     */
    public void exit() {
        exited = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    public abstract void doTimerCheckWork();

    public abstract void doTimeOutWork();
}
