/*
 * Adds no behaviour of its own: a ScheduledAction subtype whose constructor passes the sender,
 * callback and state straight through.
 */
package com.aspose.omr.tasks;

import com.aspose.omr.System.DeferredAction;

/**
 * A call started asynchronously, with the action to call when it has completed.
 */
public abstract class AsyncCall extends ScheduledAction {

    public AsyncCall(Object sender, DeferredAction callback, Object state) {
        super(sender, callback, state);
    }
}
