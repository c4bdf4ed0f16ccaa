/*
 * Turns a callback on a sender and an argument object into something that can also run later.
 * beginInvoke gives TaskScheduler a ScheduledAction that calls invoke and returns the Job, and
 * endInvoke waits for it.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * {@link PairHandler} is a delegate taking a sender and an argument object.
 */
public abstract class PairHandler extends ObservableBase {

	public abstract void invoke(Object sender, Object arguments);

	public final Job beginInvoke(final Object sender, final Object arguments, DeferredAction deferredAction,
			Object stateObject) {
		// Both arguments are captured by the anonymous action, so they must stay final.
		return TaskScheduler.schedule(new ScheduledAction(this, deferredAction, stateObject) {
			@Override
			public void execute() {
				PairHandler.this.invoke(sender, arguments);
			}
		});
	}

	public final void endInvoke(Job asyncResult) {
		TaskScheduler.waitFor(this, asyncResult);
	}
}
