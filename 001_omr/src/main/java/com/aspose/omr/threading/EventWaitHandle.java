/*
 * Keeps a signal flag that set raises and reset clears under WaitHandle's stateLock; a successful
 * wait clears it only in mode 0, while mode 1 leaves it raised until reset.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.ArgumentException;

public class EventWaitHandle extends WaitHandle {
    /**
     * Accepts only 0 or 1, throwing ArgumentException for any other value, and reports true for 1.
     */
    static boolean parseMode(int mode) {
        if (mode < 0 || mode > 1) {
            throw new ArgumentException("mode");
        }
        return mode == 1;
    }

    /**
     * The mode is kept in waitCount, which consumeSignal tests against 0 before clearing the flag.
     */
    public EventWaitHandle(boolean initialState, int mode) {
        this.signaled = initialState;
        this.waitCount = mode;
    }

    public EventWaitHandle(boolean initialState, int mode, String name) {
        this(initialState, mode);
    }

    public EventWaitHandle(boolean initialState, int mode, String name, boolean[] createdNew) {
        this(initialState, mode);
    }

    public boolean reset() {
        synchronized (stateLock) {
            signaled = false;
        }
        return true;
    }

    public boolean set() {
        synchronized (stateLock) {
            signaled = true; // stays signaled until a wait consumes it
            stateLock.notifyAll(); // release waiting threads if any
            getLatch().countDown(); // release waitAll/waitAny callers if any
        }
        return true;
    }
}
