package com.aspose.omr.background;

/**
 * Called when an asynchronous operation has completed.
 */
public abstract class CompletionCallback {

    /** Handles the completion of the operation that sender ran. */
    public abstract void invoke(Object sender, WorkerErrorArgs e);
}
