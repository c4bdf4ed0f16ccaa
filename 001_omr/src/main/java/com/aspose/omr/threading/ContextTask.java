/*
 * Base class for a unit of work that takes one state argument. beginInvoke gives TaskScheduler a
 * scheduled action that calls execute(state) and returns the resulting job; endInvoke passes that
 * job to TaskScheduler.complete.
 */
package com.aspose.omr.threading;

import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class ContextTask extends com.aspose.omr.System.ObservableBase
{
    public abstract void execute(Object state);

    public final com.aspose.omr.System.Job beginInvoke(final Object state, com.aspose.omr.System.DeferredAction callback, Object asyncState) {
        return TaskScheduler.schedule(new com.aspose.omr.tasks.ScheduledAction(this, callback, asyncState){
            @Override
            public void run() {
                ContextTask.this.execute(state);
            }
        });
    }

    public final void endInvoke(com.aspose.omr.System.Job job) {
        TaskScheduler.complete(this, job);
    }
}
