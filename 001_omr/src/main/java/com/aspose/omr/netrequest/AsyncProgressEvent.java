package com.aspose.omr.netrequest;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Base for progress events that can be fired at once through handle or deferred to the task
 * scheduler through post.
 */
public abstract class AsyncProgressEvent extends ObservableBase
{
    /**
     * Fires the event with the specified event arguments
     * 
     * @param sender     The object issuing the event
     * @param e          An AsyncProgressArgs that contains the event data
     */
    public abstract void handle(Object sender, AsyncProgressArgs e);

    /**
     * Schedules the event to be fired with the specified event arguments.
     *
     * @param sender      The object issuing the event
     * @param e           An AsyncProgressArgs that contains the event data
     * @param callback    Callback handed to the scheduled action
     * @param state       State object handed to the scheduled action
     **/
    public final Job post(Object sender, AsyncProgressArgs e, DeferredAction callback, Object state)
    {
        // handle runs when the scheduler runs this action, not during post; sender and e are
        // captured as passed in.
        return TaskScheduler.schedule(new ScheduledAction(this, callback, state)
        {
            @Override
            public void run() { AsyncProgressEvent.this.handle(sender, e); }
        });
    }

    /**
     * Passes the job to the scheduler together with this event
     * 
     * @param job    The job to pass on
     **/
    public final void schedule(Job job)
    {
        // The event itself travels with the job, so the scheduler sees which event the job belongs
        // to.
        TaskScheduler.schedule(this, job);
    }
}
