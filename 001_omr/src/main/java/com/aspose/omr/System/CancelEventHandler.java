/*
 * Lets a cancelable event callback run directly through handle or as a scheduled job. The job
 * captures the sender and event arguments and passes them to handle, and waitFor blocks on that
 * job.
 */
package com.aspose.omr.System;

import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class CancelEventHandler extends ObservableBase
{    
    public abstract void handle(Object sender, CancelEventArgs e);
    
    public final Job handleAsync(final Object sender, final CancelEventArgs e, DeferredAction next, Object state)
    {
        return TaskScheduler.schedule(new ScheduledAction(this, next, state) {

            @Override
            public void run() {
                handle(sender, e);
            }
        });
    }
    
    public final void waitFor(Job job)
    {
        TaskScheduler.waitFor(this, job);
    }    
}
