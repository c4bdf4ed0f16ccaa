/*
 * Base for print-page listeners: handle receives the page context to draw on, and beginHandle
 * schedules that call through TaskScheduler with a target and state and returns its Job. endHandle
 * removes the Job.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class PrintPageHandler extends ObservableBase {
	public abstract void handle(Object sender, PrintPageContext e);

	public final Job beginHandle(final Object sender,
			final PrintPageContext e, final DeferredAction target,
			Object state) {
		return TaskScheduler.schedule(new ScheduledAction(this,
				target, state) {

			@Override
			public void run() {
				PrintPageHandler.this.handle(sender, e);
			}
		});
	}

	public final void endHandle(Job job) {
		TaskScheduler.remove(this, job);
	}
}
