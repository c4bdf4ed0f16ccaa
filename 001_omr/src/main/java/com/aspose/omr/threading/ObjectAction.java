package com.aspose.omr.threading;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Represents an object action callback that takes an object parameter and does
 * not return a result.
 */
public abstract class ObjectAction extends ObservableBase {
    /**
     * Invokes the action with the given Object.
     * @param obj the state object
     */
    public abstract void invoke(Object obj);

    /**
     * Runs the delegate asynchronously.
     * @param state the state object
     * @param callback the action to run on completion
     * @return Task job representing the requested operation
     */
    public final Job beginInvoke(final Object state, DeferredAction callback) {
        // Handed to TaskScheduler with state; the returned Job is what endInvoke waits on, and
        // callback goes to ScheduledAction for completion.
        return TaskScheduler.schedule(new ScheduledAction(ObjectAction.this, callback, state) {

            @Override
            public void run() {
                ObjectAction.this.invoke(state);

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
