package com.aspose.omr.internal;

/**
 * Thrown when a thread is interrupted while sleeping.
 */
@SuppressWarnings("serial")
public class ThreadInterruptedException extends SystemException {
    public ThreadInterruptedException() {
        super("Thread interrupted");
    }

    /**
     * ThreadContext.sleep passes in the message of the InterruptedException it caught.
     */
    public ThreadInterruptedException(String message) {
        super(message);
    }
}
