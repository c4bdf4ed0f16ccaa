package com.aspose.omr.threading;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Represents a function callback that takes an object parameter and does not return a result.
 * You can use the delegate to set up a user work item for the thread pool.
 */
public abstract class ObjectCallback extends ObservableBase {
    /**
     * Invokes the callback with the given state object.
     * @param state the state object
     */
    public abstract void invoke(Object state);

    /**
     * Runs the delegate asynchronously.
     * @param state the state object
     * @param callback the action to run on completion
     * @return Task Job representing the requested operation
     */
    public final Job beginInvoke(final Object state, DeferredAction callback) {
        // Handed to TaskScheduler with state; the returned Job is what endInvoke waits on, and
        // callback goes to ScheduledAction for completion.
        return TaskScheduler.schedule(new ScheduledAction(ObjectCallback.this, callback, state) {

            @Override
            public void run() {
                ObjectCallback.this.invoke(state);

            }
        });
    }

    /**
     * Waits until given task completes.
     * @param action the task to wait for
     */
    public final void endInvoke(Job action) {
        // Blocks the caller until action finishes; pass the Job returned by beginInvoke.
        TaskScheduler.waitFor(this, action);

    }
}
