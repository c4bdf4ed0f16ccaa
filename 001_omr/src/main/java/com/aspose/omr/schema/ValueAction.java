/*
 * Wraps a callback on one object so it can run directly through invoke or as a scheduled job.
 * beginInvoke passes a ScheduledAction to TaskScheduler and returns its Job, and endInvoke waits
 * on that Job.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Delegate taking a single object.
 */
public abstract class ValueAction extends ObservableBase {

	public abstract void invoke(Object tag);

	public final Job beginInvoke(final Object tag, DeferredAction deferredAction, Object stateObject) {
		return TaskScheduler.schedule(new ScheduledAction(this, deferredAction, stateObject) {
			@Override
			public void execute() {
				ValueAction.this.invoke(tag);
			}
		});
	}

	public final void endInvoke(Job asyncResult) {
		TaskScheduler.waitFor(this, asyncResult);
	}
}
