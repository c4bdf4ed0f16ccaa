package com.aspose.omr.threading;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;
import com.aspose.omr.System.SerializableAnnotation;

/**
 * Specifies the execution states of a <b>Thread</b>.
 */
@MarkerAnnotation
@SerializableAnnotation
public final class ThreadState extends EnumBase {
    static {
        // Every value except Running is a distinct power of two, so values can be ORed without
        // overlap: Background (4) | WaitSleepJoin (32) gives 36. Running is 0, no flag set.
        EnumBase.register(new EnumBase.EnumBuilder(ThreadState.class, Integer.class) {
            {
                add("Running", 0L);
                add("StopRequested", 1L);
                add("SuspendRequested", 2L);
                add("Background", 4L);
                add("Unstarted", 8L);
                add("Stopped", 16L);
                add("WaitSleepJoin", 32L);
                add("Suspended", 64L);
                add("AbortRequested", 128L);
                add("Aborted", 256L);
            }
        });
    }

    /**
     * <b>RUNNING</b> -
     * The thread has been started and it is not blocked.
     */
    public static final int RUNNING = 0;
    /**
     * <b>STOP_REQUESTED</b> -
     * The thread is being requested to stop.
     */
    public static final int STOP_REQUESTED = 1;
    /**
     * <b>SUSPEND_REQUESTED</b> -
     * The thread is being requested to suspend.
     */
    public static final int SUSPEND_REQUESTED = 2;
    /**
     * <b>BACKGROUND</b> -
     * The thread is being executed as a background thread, as opposed to a foreground thread.
     */
    public static final int BACKGROUND = 4;
    /**
     * <b>UNSTARTED</b> -
     * The thread has not been started.
     */
    public static final int UNSTARTED = 8;
    /**
     * <b>STOPPED</b> -
     * The thread has stopped.
     */
    public static final int STOPPED = 16;
    /**
     * <b>WAIT_SLEEP_JOIN</b> -
     * The thread is blocked, for example by sleeping, joining or waiting for a lock.
     */
    public static final int WAIT_SLEEP_JOIN = 32;
    /**
     * <b>SUSPENDED</b> -
     * The thread is suspended.
     */
    public static final int SUSPENDED = 64;
    /**
     * <b>ABORT_REQUESTED</b> -
     * An abort has been requested for the thread.
     */
    public static final int ABORT_REQUESTED = 128;
    /**
     * <b>ABORTED</b> -
     * The thread has been aborted.
     */
    public static final int ABORTED = 256;

    /**
     * Private constructor: the type only holds constants and registered values and is never
     * instantiated.
     */
    @SuppressWarnings("unused")
    private ThreadState() {
    }
}
