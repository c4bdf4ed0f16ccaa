/*
 * Base for listeners receiving FlagState arguments, whose flag the handler can read or set.
 * Subclasses implement handle, and beginHandle schedules that call through TaskScheduler with a
 * target and state and returns its Job. endHandle removes that Job.
 */
package com.aspose.omr.printing.events;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.background.FlagState;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class PrintFilterHandler extends ObservableBase {
	public abstract void handle(Object sender, FlagState e);

	public final Job beginHandle(final Object sender,
			final FlagState e, final DeferredAction target,
			Object state) {
		return TaskScheduler.schedule(new ScheduledAction(this,
				target, state) {
			@Override
			public void run() {
				PrintFilterHandler.this.handle(sender, e);
			}
		});
	}

	public final void endHandle(Job job) {
		TaskScheduler.remove(this, job);
	}
}
