/*
 * A single-object value callback that can also be deferred. beginInvoke schedules a
 * ScheduledAction calling invoke and hands back the Job, which endInvoke then waits for through
 * TaskScheduler.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Delegate for handling value
 */
public abstract class ValueHandler extends ObservableBase {

	public abstract void invoke(Object tag);

	public final Job beginInvoke(final Object tag, DeferredAction deferredAction, Object stateObject) {
		return TaskScheduler.schedule(new ScheduledAction(this, deferredAction, stateObject) {
			@Override
			public void execute() {
				ValueHandler.this.invoke(tag);
			}
		});
	}

	public final void endInvoke(Job asyncResult) {
		TaskScheduler.waitFor(this, asyncResult);
	}
}
