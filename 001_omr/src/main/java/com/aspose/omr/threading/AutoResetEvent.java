package com.aspose.omr.threading;

/**
 * Represents a thread synchronization event that, when signaled,
 * resets automatically after releasing a waiting thread.
 * This class cannot be inherited.
 */
public final class AutoResetEvent extends EventWaitHandle {
    /**
     * Initializes a new instance of the AutoResetEvent class with a Boolean
     * value indicating whether to set the initial state to signaled.
     * @param initialState true to set the initial state to signaled;
     *                     false to set the initial state to nonsignaled.
     */
    public AutoResetEvent(boolean initialState) {
        // Mode 0 makes each completed wait clear the signal again.
        super(initialState, 0);
    }
}
