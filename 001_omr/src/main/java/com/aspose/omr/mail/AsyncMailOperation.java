/*
 * Base for mail operations that run synchronously through invoke and can also be queued on
 * TaskScheduler. beginInvoke returns the Job that endInvoke waits on.
 */
package com.aspose.omr.mail;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.background.WorkerErrorArgs;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class AsyncMailOperation extends ObservableBase
{
	public abstract void invoke(Object state, WorkerErrorArgs args);

    /**
     * Schedules invoke to run asynchronously.
     */
    public final Job beginInvoke(final Object state, final WorkerErrorArgs args, DeferredAction asyncCallback, Object asyncState)
    {
        // state and args are captured by the action, so the later invoke sees the values passed
        // here.
        return TaskScheduler.schedule(new ScheduledAction(this, asyncCallback, asyncState) {

            @Override
            public void run()
            {
                AsyncMailOperation.this.invoke(state, args);
            }});
    }

    /**
     * Waits for an operation started by beginInvoke.
     */
    public final void endInvoke(Job asyncResult)
    {
    	TaskScheduler.waitFor(this, asyncResult);
    }
}
