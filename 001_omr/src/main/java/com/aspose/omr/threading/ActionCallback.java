/*
 * Base for callbacks whose execute body subclasses supply. invokeAsync wraps that call, with the
 * completion handler and its state, in a ScheduledAction and hands it to TaskScheduler. endInvoke
 * passes the returned Job back to TaskScheduler together with this callback.
 */
package com.aspose.omr.threading;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

public abstract class ActionCallback extends ObservableBase
{
	public abstract void execute(Object param);

	public final Job invokeAsync(Object optState, DeferredAction eventHandler, Object handlerState) {
		ScheduledAction taskState;
		taskState = new ScheduledAction(this, eventHandler, handlerState){
			public void run() {
				ActionCallback.this.execute(optState);
			}
		};
		return TaskScheduler.schedule(taskState);
	}

	public final void endInvoke(Job task) {
		TaskScheduler.endInvoke(this, task);
	}
}
