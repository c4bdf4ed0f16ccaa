package com.aspose.omr.System;

import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Represents scheduled action, based on a supplied parameter
 */
public abstract class DeferredParamAction extends ObservableBase {
    
    /// <summary>
    /// Executes the action.
    /// </summary>
    /// <param name="arg">argument</param>
    /// <param name="args">wrapped parameter</param>
    public abstract void execute(Object arg, ElementWrapper args);
    
    /// <summary>
    /// Schedules this action, followed by the next action.
    /// </summary>
    /// <param name="arg">argument</param>
    /// <param name="args">wrapped parameter</param>
    /// <param name="next">action to be executed next</param>
    /// <param name="state">state passed to the scheduled action</param>
    /// <returns>Returns an instance of <c>Job</c> representing the scheduled action.</returns>
    public final Job continueWith(final Object arg, final ElementWrapper args, DeferredAction next, Object state) {
        // run() only calls execute with the captured arg and args; next and state go to the
        // ScheduledAction constructor.
        return TaskScheduler.schedule(new ScheduledAction(this, next, state)
        {
            @Override
            public void run()
            {
                DeferredParamAction.this.execute(arg, args);
            }
        });
    }
    
    /// <summary>
    /// Starts scheduling of the action.
    /// </summary>
    /// <param name="defaultStrategy">job to start with</param>
    public final void start(Job defaultStrategy) {
        // Passes this action and the given Job to TaskScheduler instead of executing at once.
        TaskScheduler.start(this, defaultStrategy);
    }
}
