package com.aspose.omr.System;

import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Base class of classes that performs some action with passed object
 */
public abstract class ActionBase extends ObservableBase {
    /**
     * Perform the action with the passed object and return result in flag
     *
     * @param data The data.
     * @param flag The flag.
     */
    public abstract void perform(Object data, ValueFlag flag);

    /**
     * Starts a task that performs the action with the given data and flag, and returns the job
     *
     * @param data The data.
     * @param flag The flag.
     * @param createAction Deferred action handed to the scheduled action.
     * @param doAction Object handed to the scheduled action.
     * @return Job.
     */
    public final Job startTask(final Object data, final ValueFlag flag, DeferredAction createAction, Object doAction) {

        // The anonymous ScheduledAction captures data and flag. perform runs whenever the
        // scheduler calls invoke.
        return TaskScheduler.beginInvoke(new ScheduledAction(this, createAction, doAction) {

            @Override
            public void invoke() {
                ActionBase.this.perform(data, flag);
            }
        });
    }

    /**
     * Hands a job from startTask back to TaskScheduler.endInvoke together with this action.
     */
    public final void executeTask(Job task) {
        TaskScheduler.endInvoke(this, task);
    }
}
