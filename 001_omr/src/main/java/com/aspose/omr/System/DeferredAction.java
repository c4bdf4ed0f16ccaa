package com.aspose.omr.System;

import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Represents scheduled action
 */
public abstract class DeferredAction extends ObservableBase {
    
    /// <summary>
    /// Executes the action.
    /// </summary>
    /// <param name="job">job passed to the action</param>
    public abstract void execute(Job job);
    
    /// <summary>
    /// Schedules this action, followed by the next action.
    /// </summary>
    /// <param name="job">job passed to the action</param>
    /// <param name="next">action to be executed next</param>
    /// <param name="state">state passed to the scheduled action</param>
    /// <returns>Returns an instance of <c>Job</c> representing the scheduled action.</returns>
    public final Job continueWith(final Job job, final DeferredAction next, Object state) {
        // next and state go to the ScheduledAction constructor; run() itself only calls this
        // action's execute with the captured job.
        return TaskScheduler.schedule(new ScheduledAction(this, next, state)
        {
            @Override
            public void run()
            {
                DeferredAction.this.execute(job);
            }
        });
    }
    
    /// <summary>
    /// Starts scheduling of the action.
    /// </summary>
    /// <param name="job">job to start with</param>
    public final void start(Job job) {
        // Hands this action and the job to TaskScheduler instead of calling execute directly.
        TaskScheduler.start(this, job);
    }
}
