/*
 * Wraps a computation that returns an object so it can run directly or as a scheduled job.
 * beginCompute schedules compute and stores its value with setResult, and endCompute waits for the
 * Job and then returns that stored result.
 */
package com.aspose.omr.schema;

import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.ObservableBase;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.tasks.ScheduledAction;
import com.aspose.omr.tasks.TaskScheduler;

/**
 * Delegate for handling result
 */
public abstract class ResultHandler extends ObservableBase {

	public abstract Object compute();

	public final Job beginCompute(DeferredAction deferredAction, Object stateObject) {
		return TaskScheduler.schedule(new ScheduledAction(this, deferredAction, stateObject) {
			@Override
			public void execute() {
				ResultHandler.this.setResult(ResultHandler.this.compute());
			}
		});
	}

	public final Object endCompute(Job asyncResult) {
		TaskScheduler.waitFor(this, asyncResult);
		// The value is read only after waitFor returns, so it is the one stored by the scheduled
		// compute.
		return TypeUtil.cast(getResult(), Object.class);
	}
}
