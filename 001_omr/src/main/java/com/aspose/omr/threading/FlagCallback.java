package com.aspose.omr.threading;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * A delegate that takes a parameter obj and a parameter flag. The delegate is
 * invoked in response to a registerWait call.
 */
public abstract class FlagCallback extends ObservableBase {
    /**
     * Invokes the callback with the given Object and Boolean parameters.
     * @param obj the state object
     * @param flag the flag value
     */
    public abstract void invoke(Object obj, boolean flag);

    /**
     * Runs the delegate asynchronously.
     * @param obj the state object
     * @param flag the flag value
     * @param callback the action to run on completion
     * @return Task Job representing the requested operation
     */
    public final Job beginInvoke(Object obj, boolean flag, DeferredAction callback) {
        // The work goes to TaskScheduler; the returned Job is what endInvoke waits on, and
        // callback goes to ScheduledAction to run on completion.
        return TaskScheduler.schedule(new ScheduledAction(FlagCallback.this, callback, obj) {
            @Override
            public void run() {
                FlagCallback.this.invoke(obj, flag);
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
