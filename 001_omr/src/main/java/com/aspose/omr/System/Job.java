/*
 * Describes an asynchronous operation's state object, completion and wait handle. Only
 * getWaitHandle is abstract.
 */
package com.aspose.omr.System;

import com.aspose.omr.threading.WaitHandle;

/**
 * The status of an asynchronous operation. The members come in pairs of names for one property;
 * an implementation overrides one name of each pair and the other follows it.
 */
public interface Job {

    /** The state object given when the operation was started. */
    default Object getValue() {
        // Each default in a pair calls the other, so an implementation that overrides neither
        // recurses until StackOverflowError.
        return getUserState();
    }

    default Object getUserState() {
        return getValue();
    }

    /** A handle that is signalled when the operation has completed. */
    WaitHandle getWaitHandle();

    /** Whether the operation completed on the thread that started it. */
    default boolean isSynchronous() {
        // The same mutual defaults apply here: override isSynchronous or isCompletedSynchronously.
        return isCompletedSynchronously();
    }

    default boolean isCompletedSynchronously() {
        return isSynchronous();
    }

    /** Whether the operation has completed. */
    default boolean isClosed() {
        // The same rule holds: override isClosed or isCompleted, or a call to either recurses
        // endlessly.
        return isCompleted();
    }

    default boolean isCompleted() {
        return isClosed();
    }
}
