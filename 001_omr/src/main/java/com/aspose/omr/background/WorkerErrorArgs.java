/*
 * An immutable outcome holder that guards its result: getResult throws unless the operation
 * finished without an error and without being cancelled.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.InvalidOperationException;

/**
 * The outcome of an asynchronous operation: the error it ended with, whether it was cancelled,
 * and its result.
 */
public class WorkerErrorArgs {

    private final Exception error;
    private final boolean cancelled;
    private final Object result;

    public WorkerErrorArgs(Exception error, boolean cancelled, Object result) {
        this.error = error;
        this.cancelled = cancelled;
        this.result = result;
    }

    public Object getResult() {
        throwIfFailed();
        return result;
    }

    /**
     * Throws when the operation was cancelled or failed, so that its result is not read.
     */
    protected void throwIfFailed() {
        // The error is checked first, so an operation that both failed and was cancelled reports
        // the failure, with the error kept as the cause.
        if (error != null)
            throw new InvalidOperationException("An exception occurred during the operation, making the result invalid.  Check InnerException for exception details.", error);
        if (cancelled)
            throw new InvalidOperationException("Operation has been cancelled.");
    }
}
