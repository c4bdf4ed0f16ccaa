/*
 * Wraps a subclass's synchronous execute in an asynchronous begin/end pair. beginExecute schedules
 * a ScheduledAction that runs execute with the context, the callback and the state, and returns
 * its Job. endExecute hands that Job to TaskScheduler.complete.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class XmlDispatchTask extends ObservableBase {

	public abstract void execute(XmlDispatchContext context);

	public final Job beginExecute(final XmlDispatchContext context, DeferredAction callback, Object asyncState) {
		return TaskScheduler.schedule(new ScheduledAction(this, callback, asyncState) {
			@Override
			public void run() {
				XmlDispatchTask.this.execute(context);
			}
		});
	}

	public final void endExecute(Job result) {
		TaskScheduler.complete(this, result);
	}
	
}
