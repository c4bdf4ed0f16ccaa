/*
 * Runs a subclass's execute() either directly or as a job given to TaskScheduler along with this
 * object, a follow-up action and caller state; waitFor then blocks on that job.
 */
package com.aspose.omr.System;

import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class AsyncAction extends ObservableBase
{        
    public abstract void execute();

    public final Job executeAsync(DeferredAction next, Object state)
    {
        return TaskScheduler.schedule(new ScheduledAction(this, next, state) {

            @Override
            public void run() {
                AsyncAction.this.execute();
            }
        });
    }
    
    public final void waitFor(Job job)
    {
        TaskScheduler.waitFor(this, job);
    }
}
