/*
 * Wraps a callback that takes a value and its ParamDescriptor, so it can run directly through
 * invoke or as a scheduled job. beginInvoke hands a ScheduledAction to TaskScheduler and returns
 * its Job, and endInvoke blocks on that Job.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * {@link ArgumentHandler} is a delegate taking an object and an {@link ParamDescriptor}.
 */
public abstract class ArgumentHandler extends ObservableBase {

	public abstract void invoke(Object parameter, ParamDescriptor descriptor);

	public final Job beginInvoke(final Object parameter, final ParamDescriptor descriptor, DeferredAction deferredAction,
			Object userDataObject) {
		// The anonymous action captures parameter and descriptor, which is why both are declared
		// final.
		return TaskScheduler.schedule(new ScheduledAction(this, deferredAction, userDataObject) {
			@Override
			public void execute() {
				ArgumentHandler.this.invoke(parameter, descriptor);
			}
		});
	}

	public final void endInvoke(Job asyncResult) {
		TaskScheduler.waitFor(this, asyncResult);
	}
}
