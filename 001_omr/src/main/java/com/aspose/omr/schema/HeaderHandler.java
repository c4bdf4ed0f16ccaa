/*
 * Lets a header callback on a value and its ParamDescriptor be called directly or deferred.
 * beginInvoke schedules a ScheduledAction through TaskScheduler and returns the Job, and endInvoke
 * waits on that Job.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * {@link HeaderHandler} is a delegate for handling header.
 */
public abstract class HeaderHandler extends ObservableBase {

	public abstract void invoke(Object parameter, ParamDescriptor descriptor);

	public final Job beginInvoke(final Object parameter, final ParamDescriptor descriptor,
			DeferredAction deferredAction, Object stateObject) {
		// The state object goes to the ScheduledAction untouched, and the action only forwards
		// both arguments to invoke.
		return TaskScheduler.schedule(new ScheduledAction(this, deferredAction, stateObject) {
			@Override
			public void execute() {
				HeaderHandler.this.invoke(parameter, descriptor);
			}
		});
	}

	public final void endInvoke(Job asyncResult) {
		TaskScheduler.waitFor(this, asyncResult);
	}
}
