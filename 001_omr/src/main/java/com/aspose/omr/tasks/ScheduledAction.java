/*
 * Bundles the values an asynchronous operation carries alongside its work and exposes them through
 * getTag, getListener and getValue. As a Runnable it can be handed to a thread pool;
 * TaskScheduler.schedule wraps it in a job and runs it on a pool thread.
 */
package com.aspose.omr.tasks;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.FixedSizeException;

/**
 * An operation to run asynchronously: the work, the object that started it, the action to call
 * when it has completed and a state object. The work is {@link #run}, which calls
 * {@link #invoke}, which calls {@link #execute}; a subclass overrides one of them.
 */
public abstract class ScheduledAction implements Runnable {

    private final Object sender;
    private final DeferredAction callback;
    private final Object state;

    public ScheduledAction(Object sender, DeferredAction callback, Object state) {
        this.sender = sender;
        this.callback = callback;
        this.state = state;
    }

    public ScheduledAction(Object sender, Object state) {
        // Without a callback, getListener returns null.
        this(sender, null, state);
    }

    /** The object that started the operation. */
    public Object getTag() {
        return sender;
    }

    /** The action called with the job once the operation has completed, or null. */
    public DeferredAction getListener() {
        return callback;
    }

    /** The state object of the operation. */
    public Object getValue() {
        return state;
    }

    public void run() {
        invoke();
    }

    public void invoke() {
        execute();
    }

    public void execute() {
        // Reached only when a subclass overrides none of run, invoke and execute. Under
        // TaskScheduler this exception is stored and rethrown by waitFor.
        throw new FixedSizeException("Derived classes must provide an implementation.");
    }
}
