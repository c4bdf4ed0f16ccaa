package com.aspose.omr.threading;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.TimeSpan;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Executes a callback after a due time and, optionally, repeatedly at a given period.
 */
public final class PeriodicTimer implements IDisposable {
    /**
     * A daemon Timer, replaced on every change because a cancelled Timer cannot schedule again.
     */
    private Timer timer;
    private CallbackTask task;
    /**
     * Timeout.INFINITE (-1) means nothing is scheduled.
     */
    private long dueTime = Timeout.INFINITE;
    private long period = Timeout.INFINITE;
    private boolean disposed = false;
    /**
     * Upper bound for change arguments in milliseconds: 4294967294, one below the unsigned 32-bit
     * maximum, about 49.7 days.
     */
    private static final long MAX_DUE_TIME = 0xFFFFFFFEL;

    public PeriodicTimer(ObjectAction callback, Object state, int dueTime, int period) {
        initialize(callback, state, dueTime, period);
    }

    /**
     * Periodic Timer constructor, creates new inactive instance if due time is set to Timeout.INFINITE.
     * @param callback
     *            A object action delegate representing a method to be executed.
     * @param state
     *            An object containing information to be used by the callback method.
     * @param dueTime
     *            The time to delay before callback is invoked, in milliseconds. Specify Timeout.INFINITE to prevent the timer from starting.
     * @param period
     *            The time interval between invocations of callback, in milliseconds. Specify Timeout.INFINITE to disable periodic signaling.
     * @exception ArgumentNullException
     *                The callback parameter is null.
     * @exception ArgumentOutOfRangeException
     *                The dueTime or period parameter is less than Timeout.INFINITE.
     */
    public PeriodicTimer(ObjectAction callback, Object state, long dueTime, long period) {
        initialize(callback, state, dueTime, period);
    }

    /**
     * Periodic Timer constructor, creates new inactive instance if due time is set to Timeout.INFINITE.
     * @param callback
     *            A object action delegate representing a method to be executed.
     * @param state
     *            An object containing information to be used by the callback method.
     * @param dueTime
     *            The TimeSpan representing the amount of time to delay before callback is invoked. Specify Timeout.INFINITE to prevent the timer from starting.
     * @param period
     *            The time interval between invocations of callback. Specify Timeout.INFINITE to disable periodic signaling.
     * @exception ArgumentNullException
     *                The callback parameter is null.
     * @exception ArgumentOutOfRangeException
     *                The total number of milliseconds in dueTime or period is less than Timeout.INFINITE.
     */
    public PeriodicTimer(ObjectAction callback, Object state, TimeSpan dueTime, TimeSpan period) {
        // Fractional milliseconds are dropped by the casts.
        initialize(callback, state, (long) dueTime.getTotalMilliseconds(), (long) period.getTotalMilliseconds());
    }

    /**
     * Instantiates new instance of periodic timer without running callback.
     * @param callback action callback
     */
    public PeriodicTimer(ObjectAction callback) {
        // The timer itself becomes the callback state. Nothing runs until change is called with a
        // finite due time.
        initialize(callback, this, Timeout.INFINITE, Timeout.INFINITE);
    }

    private void initialize(ObjectAction callback, Object state, long dueTime, long period) {
        if (callback == null) {
            throw new ArgumentNullException("callback");
        }
        // Values below -1 are rejected; the constructors set no upper bound, while changeTimer
        // caps at MAX_DUE_TIME.
        if (dueTime < Timeout.INFINITE) {
            throw new ArgumentOutOfRangeException("dueTime");
        }
        if (period < Timeout.INFINITE) {
            throw new ArgumentOutOfRangeException("period");
        }

        this.dueTime = dueTime;
        this.period = period;
        // A daemon thread, so a pending timer does not keep the JVM alive.
        timer = new Timer(true);
        task = new CallbackTask(callback, state);
        if (this.dueTime != Timeout.INFINITE) {
            // A period of 0 or -1 means a single run after dueTime; java.util.Timer rejects a
            // period that is not positive.
            if (this.period != Timeout.INFINITE && this.period != 0) {
                timer.schedule(task, this.dueTime, this.period);
            } else {
                timer.schedule(task, this.dueTime);
            }
        }
    }

    /**
     * Changes the start time and the interval between method invocations for a timer, using 32-bit signed integers to measure time intervals.
     * @param dueTime
     *            The time to delay before invoking the callback, in milliseconds. Specify Timeout.INFINITE to prevent the timer from restarting. Specify zero (0) to restart the timer immediately.
     * @param period
     *            The time interval between invocations of callback, in milliseconds. Specify Timeout.INFINITE to disable periodic signaling.
     * @return true if the timer was successfully updated; otherwise, false.
     */
    public boolean change(int dueTime, int period) {
        return changeTimer(dueTime, period);
    }

    /**
     * Changes the start time and the interval between method invocations for a timer, using a TimeSpan value to measure time intervals.
     * @param dueTime
     *            A TimeSpan representing the amount of time to delay before invoking the callback. Specify Timeout.INFINITE to prevent the timer from restarting. Specify zero (0) to restart the timer immediately.
     * @param period
     *            The time interval between invocations of callback, represented as a TimeSpan. Specify Timeout.INFINITE to disable periodic signaling.
     * @return true if the timer was successfully updated; otherwise, false.
     */
    public boolean change(TimeSpan dueTime, TimeSpan period) {
        return changeTimer((long) dueTime.getTotalMilliseconds(), (long) period.getTotalMilliseconds());
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        disposed = true;
        // Cancelling the Timer discards its scheduled runs; a callback already running is allowed
        // to finish.
        timer.cancel();
        task = null;
        timer = null;
        dueTime = Timeout.INFINITE;
        period = Timeout.INFINITE;
    }

    /**
     * Changes the start time and the interval between method invocations for a timer, using 64-bit integers to measure time intervals.
     * @param dueTime
     *            The time to delay before invoking the callback, in milliseconds. Specify Timeout.INFINITE to prevent the timer from restarting. Specify zero (0) to restart the timer immediately.
     * @param period
     *            The time interval between invocations of callback, in milliseconds. Specify Timeout.INFINITE to disable periodic signaling.
     * @return true if the timer was successfully updated; otherwise, false.
     */
    public boolean change(long dueTime, long period) {
        return changeTimer(dueTime, period);
    }

    private boolean changeTimer(long dueTime, long period) {
        // Arguments are checked before the disposed test, so bad values throw even on a disposed
        // timer.
        if (dueTime > MAX_DUE_TIME) {
            throw new ArgumentOutOfRangeException("dueTime", "Due time too large");
        }
        if (period > MAX_DUE_TIME) {
            throw new ArgumentOutOfRangeException("period", "Period too large");
        }
        if (dueTime < Timeout.INFINITE) {
            throw new ArgumentOutOfRangeException("dueTime");
        }
        if (period < Timeout.INFINITE) {
            throw new ArgumentOutOfRangeException("period");
        }
        // A disposed timer reports false instead of throwing.
        if (disposed) {
            return false;
        }

        this.dueTime = dueTime;
        this.period = period;
        // A cancelled Timer or a TimerTask that was already scheduled cannot be scheduled again,
        // so a new Timer is built here and a copy of the task is scheduled below.
        timer.cancel();
        task.cancel();
        timer = new Timer(true);

        if (this.dueTime != Timeout.INFINITE) {
            if (this.period != Timeout.INFINITE && this.period != 0) {
                // Example: change(500, 1000) runs the callback after 500 ms and then every 1000
                // ms.
                timer.schedule(task.copy(), this.dueTime, this.period);
            } else {
                timer.schedule(task.copy(), this.dueTime);
            }
        }

        return true;
    }

    /**
     * Releases all resources used by the current instance of PeriodicTimer and signals the given handle.
     * @param notifyObject
     *            The WaitHandle to be signaled.
     * @return always true
     */
    public boolean signalAndDispose(WaitHandle notifyObject) {
        if (notifyObject == null) {
            throw new ArgumentNullException("notifyObject");
        }
        // Disposed before the handle is set, so a thread woken by the signal finds the timer
        // already cancelled. notifyObject must be an EventWaitHandle for the cast below.
        dispose();
        ((EventWaitHandle) notifyObject).set();
        return true;
    }

    /**
     * TimerTask holding the callback and its state; copy gives a fresh, never-scheduled task with
     * the same pair.
     */
    class CallbackTask extends TimerTask {
        private Object state;
        private ObjectAction callback;

        CallbackTask(ObjectAction callback, Object state) {
            this.callback = callback;
            this.state = state;
        }

        @Override
        public void run() {
            callback.invoke(state);
        }

        public CallbackTask copy() {
            return new CallbackTask(callback, state);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Returns a new task through copy rather than Object.clone, so the result can always
            // be scheduled.
            return copy();
        }
    }
}
